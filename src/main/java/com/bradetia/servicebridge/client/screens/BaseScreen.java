/*
 * Base activity that keeps the global context pointed at the visible screen and installs this
 * screen's internet-status handler only while it is resumed. Each resume re-checks two backend
 * flags and may send the user to Launcher in a fresh task. It also offers a one-shot result slot:
 * startActivityAndStoreResult launches with a private request code, onActivityResult keeps the
 * data only on RESULT_OK, and getStoredResult hands it out once and clears it.
 */
package com.bradetia.servicebridge.client.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.IHandlers;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.servicebridge.SBSoftKeyboardLayout;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.client.Launcher;
import com.bradetia.servicebridge.devicelocation.DeviceLocationService;
import com.bradetia.servicebridge.logs.SysLog;

public abstract class BaseScreen extends UserServiceAwareActivity {
    private Intent storedResult;


    /**
     * A null context returns without showing anything. The dialog cannot be cancelled, so its OK
     * button is the only way out; with no listener, OK just dismisses.
     */
    public static void showHelpGuideMessage( Context context, String message, DialogInterface.OnClickListener listener ){
        if( context == null )
            return;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message).setTitle("Attention").setCancelable(false);

        if( listener != null )
            dialogBuilder.setPositiveButton( "OK", listener );
        else
            dialogBuilder.setPositiveButton( "OK", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialogInt, int which){
                    dialogInt.dismiss();
                }
            } );

        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    /**
     * Reading consumes the result, so a second call returns null until another result arrives.
     */
    public Intent getStoredResult(){
        Intent ret = storedResult;
        storedResult = null;
        return ret;
    }

    /**
     * Results that come back with any other request code leave storedResult untouched.
     */
    public static final int STORE_RESULT_REQUEST_CODE = 555;

    public String myName = "BaseView";
    /**
     * The default does nothing; onResume registers whatever this field holds, so a subclass must
     * replace it before onResume.
     */
    public IHandlers.InternetStatusHandler myISHandler = new IHandlers.InternetStatusHandler() {
        @Override
        public void onChange() {
        }
    };

    @Override
    public void onBackPressed() {
        SysLog.print( this.getClass().getSimpleName() + "@" + this.hashCode() + "::onBackPressed()" );

        // Any exception from the framework's back handling is logged and swallowed instead of
        // crashing the screen.
        try{
            super.onBackPressed();
        }catch( Exception e ){
            SysLog.print( e.getMessage(), false, true );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate so code run during creation already sees this screen as the
        // current context.
        AppGlobal.getInstance().setContextNotNull(this);
        myName = StringUtilis.getClassName(getClass());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        if( requestCode == STORE_RESULT_REQUEST_CODE ){
            if( resultCode == RESULT_OK ) {
                storedResult = data;
            }else{
                // A cancelled or failed child clears any earlier stored result, so stale data is
                // never returned.
                storedResult = null;
            }
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so a paused screen stops getting status callbacks; the
        // last-paused name is recorded afterwards.
        AppGlobal.getInstance().GC.setInternetStatusHandler( null );
        super.onPause();
        AppGlobal.getInstance().GC.setLastScreenOnPause( this.myName );
    }

    @Override
    public void onResume() {
        DeviceLocationService.poke( "BaseScreen.onResume" );
        AppGlobal.getInstance().setContextNotNull(this);
        super.onResume();

        GlobalController GC = AppGlobal.getInstance().GC;
        GC.setInternetStatusHandler(myISHandler);
        // The CEO roadblock takes precedence, and the userService SCEO check runs only when it is
        // not set.
        if( GC.isSyncedBackendCEO() ){
            roadblockCeo();
        }else{
            if( userService.isBackendSCEO() ){
                Intent i = new Intent(this, Launcher.class);
                // NEW_TASK with CLEAR_TASK drops the current task, leaving Launcher as its only
                // activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }
    }

    public void registerKeyboardVisibilityHandler(int layoutId){
        // If no view has this id, no handler is attached and the global keyboard flag is never
        // updated.
        SBSoftKeyboardLayout mainLayout = (SBSoftKeyboardLayout) findViewById( layoutId );
        if( mainLayout != null ) {
            mainLayout.setSBSoftKeyboardHandler(new SBSoftKeyboardLayout.SBSoftKeyboardHandler() {
                @Override
                public void onSoftKeyboardVisibilityChanged(boolean keyboardVisibility) {
                    AppGlobal.getInstance().SoftKeyboardVisible = keyboardVisibility;
                }
            } );
        }
    }

    public void roadblockCeo() {
        Intent i = new Intent(this, Launcher.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NO_HISTORY also keeps Launcher off the back stack once the user leaves it; the extra
        // tells Launcher to run its CEO block check.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.putExtra( "com.bradetia.servicebridge.client.Launcher.EXTRA_CHECK_CEO_BLOCK", true );
        startActivity( i );
    }

    public void startActivityAndStoreResult( Intent intent ){
        // Cleared first so a result from an earlier launch cannot be read as this one's.
        storedResult = null;
        startActivityForResult( intent, STORE_RESULT_REQUEST_CODE );
    }
}
