/*
 * Implements IWebService by creating a new AndroidWebService for each call, passing the request to
 * it and copying the outcome into a fresh WSResult. On success the new result carries only the
 * data string; on failure it carries the error message. The network-error flag is copied only by
 * the empty, log and string-options POST methods, while the GET method copies the error code
 * instead. downloadFile works out a shared-file path, downloads to it and returns that path, or ""
 * on any failure.
 */
package com.bradetia.servicebridge.client.service;

import com.bradetia.IServiceBridge.WSParam;
import com.bradetia.IServiceBridge.WSResult;
import com.bradetia.IServiceBridge.data.entity.Upload;
import com.bradetia.IServiceBridge.data.object.IPostRequest;
import com.bradetia.IServiceBridge.iservice.IWebService;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.logs.SysLog;

import java.util.Map;

import okhttp3.MediaType;

public class WebService implements IWebService {
  @Override
  public WSResult reqSendAPIEmptyPost(String actionName) {

    // A new instance per call means requests share no state through this class.
    com.bradetia.servicebridge.client.service.AndroidWebService service = new AndroidWebService();
    WSResult result = service.doEmptyPOSRequest(actionName);
    if (result.isSuccess()) {
      WSResult ret = new WSResult(result.getDataStr());
      return ret;
    } else {
      WSResult ret = new WSResult(false, result.getErrorMessage());
      // Only the network-error flag is carried over here; the error code is not.
      if (result.isNetworkError) {
        ret.isNetworkError = true;
      }
      return ret;
    }
  }

  @Override
  public WSResult reqSendAPILogPost(String actionName, String errDesc) {

    com.bradetia.servicebridge.client.service.AndroidWebService service = new AndroidWebService();
    WSResult result = service.doLogPOSRequest(actionName, errDesc);
    if (result.isSuccess()) {
      WSResult ret = new WSResult(result.getDataStr());
      return ret;
    } else {
      WSResult ret = new WSResult(false, result.getErrorMessage());
      if (result.isNetworkError) {
        ret.isNetworkError = true;
      }
      return ret;
    }
  }

  @Override
  public WSResult reqSendAPIPost(String options, String content) {

    com.bradetia.servicebridge.client.service.AndroidWebService service = new AndroidWebService();
    WSResult result = service.doPOSRequest(options, content);
    if (result.isSuccess())
    {
      WSResult ret = new WSResult(result.getDataStr());
      return ret;
    }
    else
    {
      WSResult ret = new WSResult(false, result.getErrorMessage());
      if (result.isNetworkError) ret.isNetworkError = true;
      return ret;
    }
  }

  @Override
  public WSResult reqSendAPIRequest(String actionName) {
    // Passes timeout 0 and leaves its meaning to doGETRequest.
    return reqSendAPIRequest(actionName, 0);
  }

  @Override
  public WSResult reqSendAPIRequest(String actionName, int timeout) {
    com.bradetia.servicebridge.client.service.AndroidWebService service = new AndroidWebService();
    WSResult result = service.doGETRequest(actionName, timeout);
    if (result.isSuccess())
    {
      WSResult ret = new WSResult(result.getDataStr());
      return ret;
    }
    else
    {
      // GET is the only method here that keeps the error code on failure.
      WSResult ret = new WSResult(false, result.getErrorMessage(), result.getErrorCode());
      return ret;
    }
  }

  @Override
  public WSResult reqSendAPIPost(String req, Upload content) {
    com.bradetia.servicebridge.client.service.AndroidWebService service = new AndroidWebService();
    WSResult result = service.doFormPOSTRequest(req, content);
    if (result.isSuccess())
    {
      WSResult ret = new WSResult(result.getDataStr());
      return ret;
    }
    else
    {
      // Neither the network-error flag nor the error code is copied for this upload form POST.
      WSResult ret = new WSResult(false, result.getErrorMessage());
      return ret;
    }
  }

  @Override
  public <T extends WSParam & IPostRequest> WSResult reqSendAPIPost(T content) {

    com.bradetia.servicebridge.client.service.AndroidWebService service = new AndroidWebService();

    WSResult result = service.doPOSTRequest(content);

    if (result.isSuccess())
    {
      WSResult ret = new WSResult(result.getDataStr());
      return ret;
    }
    else
    {
      WSResult ret = new WSResult(false, result.getErrorMessage());
      return ret;
    }
  }

  @Override
  public WSResult reqSendAPIPost(String req, Map<String, String> content) {
    com.bradetia.servicebridge.client.service.AndroidWebService service = new AndroidWebService();
    WSResult result = service.doPOSTRequest(req, content);
    if (result.isSuccess())
    {
      WSResult ret = new WSResult(result.getDataStr());
      return ret;
    }
    else
    {
      WSResult ret = new WSResult(false, result.getErrorMessage());
      return ret;
    }
  }

  @Override
  public String downloadFile(String url, String filePath) {
    com.bradetia.servicebridge.client.service.AndroidWebService service = new AndroidWebService();
    // The absolute path of the shared file is the download target; the empty check below catches
    // only a blank path.
    String outPath = AppGlobal.getInstance().getSharedFile(filePath).getAbsolutePath();
    if (StringUtilis.strIsEmpty(outPath))
    {
      return "";
    }
    try
    {
      SysLog.print("File download started from: " + url);
      // Writes the download to outPath; callers learn of failure only through the empty string
      // that the catches return.
      service.DownloadFromUrl(url, outPath);
      SysLog.print("File download finished  to: " + outPath);
      return outPath;
    }
    catch (Exception ex)
    {
      SysLog.print("File Download Exception:" + ex.getMessage());
      return "";
    }
    catch (Error ex)
    {
      SysLog.print("File Download Error:" + ex.getMessage());
      return "";
    }
  }

  @Override
  public WSResult reqSendAPIPost(String req, String content, MediaType type) {
    com.bradetia.servicebridge.client.service.AndroidWebService service = new AndroidWebService();
    // The media type goes through unchanged to set how the content is sent.
    WSResult result = service.doPOSTRequest(req, content, type);
    if (result.isSuccess())
    {
      WSResult ret = new WSResult(result.getDataStr());
      return ret;
    }
    else
    {
      WSResult ret = new WSResult(false, result.getErrorMessage());
      return ret;
    }
  }
}
