/*
 * Holds the app-wide singleton that connects the job screens to the shared controller, the file
 * service and the dashboard UI. The first getInstance call builds it and fills its fields by
 * dependency injection. Screens register themselves through the setter methods: the fragment
 * managers, the dashboard, the job fragment and the tab view. The many bar and tab helpers only
 * forward to the dashboard, and only when GC.TM() returns true and the dashboard is registered.
 * The class also places fragments in the master and detail panes, asks the user about unsaved
 * notes, manages files under the private and shared directories, and opens knowledge-base items
 * and attachments.
 */
package com.bradetia.servicebridge.client;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradetia.IServiceBridge.GlobalController;
import com.bradetia.IServiceBridge.IAppController;
import com.bradetia.IServiceBridge.data.entity.CeoCustomerNotes;
import com.bradetia.IServiceBridge.data.entity.CeoLocationNotes;
import com.bradetia.IServiceBridge.data.entity.IEntityNotes;
import com.bradetia.IServiceBridge.data.entity.Job;
import com.bradetia.IServiceBridge.data.entity.KBItem;
import com.bradetia.IServiceBridge.data.object.EnumSB;
import com.bradetia.IServiceBridge.utils.StringUtilis;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.ui.fragment.CustomerCustomFieldsFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.screens.FragmentEntityNotes;
import com.bradetia.servicebridge.client.screens.FragmentEquipmentItemsList;
import com.bradetia.servicebridge.client.screens.FragmentJob;
import com.bradetia.servicebridge.client.screens.FragmentJobClient;
import com.bradetia.servicebridge.client.screens.FragmentJobCustomFields;
import com.bradetia.servicebridge.client.screens.FragmentJobDetail;
import com.bradetia.servicebridge.client.screens.FragmentJobGenDoc;
import com.bradetia.servicebridge.client.screens.FragmentJobList;
import com.bradetia.servicebridge.client.screens.FragmentJobNotes;
import com.bradetia.servicebridge.client.screens.FragmentJobPics;
import com.bradetia.servicebridge.client.screens.FragmentJobSignature;
import com.bradetia.servicebridge.client.screens.FragmentJobSketch;
import com.bradetia.servicebridge.client.screens.FragmentScreenJobView;
import com.bradetia.servicebridge.client.screens.ScreenDashboardJobs;
import com.bradetia.servicebridge.customer.search.JobCustomerSearchFragment;
import com.bradetia.servicebridge.customform.ui.DashboardCustomFormFragment;
import com.bradetia.servicebridge.customform.ui.JobCustomFormFragment;
import com.bradetia.servicebridge.estimate.JobScheduleEstimateWorkOrderFragment;
import com.bradetia.servicebridge.file.FileService;
import com.bradetia.servicebridge.job.filter.JobFilterFragment;
import com.bradetia.servicebridge.jobtodoitem.TabletJobTabJobTodoItemListFragmentFragment;
import com.bradetia.servicebridge.logs.SysLog;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;

public class AppGlobal
{
	/**
	 * Context that getContext prefers over the application context; it is kept non-null once set,
	 * see setContextNotNull.
	 */
	public Context con;
	/**
	 * Spinner shown while openKBorAttachmentItem downloads; the background callback dismisses it
	 * through this field.
	 */
	public ProgressDialog dlgD;
	/**
	 * HGJobListFirstShow is set by showListFragment; first decides whether the next detail
	 * back-stack entry is tagged "start" in showDetailFragment.
	 */
	public boolean HGJobListFirstShow = true, first = false;
	public FragmentJob fragmentJob;
	public ScreenDashboardJobs screenDashboardJobs;
	public boolean SoftKeyboardVisible = false;

	public static final String tempPicFileName = "jbPicTmp.jpg";
	public static final String tempSigFileName = "jbSigTmp.jpg";

	private static final Object _instanceLock = new Object();
	/**
	 * Volatile so the double-checked read in getInstance sees a fully built instance.
	 */
	private static volatile AppGlobal instance;

	public final GlobalController GC;
	private IAppController appController;

	@Inject
	public Context _applicationContext;
	public FragmentManager _masterFragmentManager;
	public FragmentManager _detailFragmentManager;

	@Inject
	public FileService _fileService;

	@Inject
	public Provider<GlobalController> gcProvider;

	/**
	 * inject(this) must run before gcProvider is read, because the provider field is null until
	 * injection fills it. The cast requires the running application to be a
	 * ServiceBridgeApplication.
	 */
	private AppGlobal()
	{
		ServiceBridgeApplication app = (ServiceBridgeApplication) CoreApplication.get();
		app.getAppComponent().inject(this);
		GC = gcProvider.get();
		appController = GC.getAppController();
	}

	/**
	 * Lazy, thread-safe creation: the unlocked check keeps later calls fast, and the second check
	 * inside the lock stops two threads that both saw null from building two instances.
	 */
	public static AppGlobal getInstance()
	{
		if (instance == null)
		{
			synchronized (_instanceLock)
			{
				if (instance == null)
				{
					instance = new AppGlobal();
				}
			}
		}
		return instance;
	}

	private File getRootFileDirectory()
	{
		return _fileService.getRootPrivateDirectory();
	}

	/**
	 * Like most UI helpers below, this does nothing when GC.TM() returns false or no dashboard has
	 * been registered through setScreenDashboardJobs.
	 */
	public void backToSomeDetailView()
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.backToSomeDetailView();
	}

	/**
	 * Shows a blocking Yes/No dialog when either notes flag is set. Yes passes the item to
	 * GC.onSaveEntityNotes and No passes it to GC.onSaveNotEntityNotes. A null item or unchanged
	 * notes shows nothing.
	 */
	public void checkEntityNotesSaved(final IEntityNotes _item)
	{
		if (_item == null)
		{
			return;
		}
		if (_item.isPrivateNotesChanged() || _item.isMainNotesChanged())
		{

			String notesName = "notes";
			if (_item.isPrivateNotesChanged())
			{
				notesName = "private notes";
			}
			// Checked after the private flag, so when both flags are set the title names work
			// order notes.
			if (_item.isMainNotesChanged())
			{
				notesName = "work order notes";
			}
			// The leading space lets the type prefix attach, e.g. a changed private note on a
			// CeoCustomerNotes gives "Customer private notes were not saved".
			String title = " " + notesName + " were not saved";

			if (_item instanceof CeoCustomerNotes)
			{
				title = "Customer" + title;
			}
			if (_item instanceof CeoLocationNotes)
			{
				title = "Location" + title;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getContext("checkEntityNotesSaved"));
			builder.setMessage("Do you want to save changes?").setTitle(title).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					GC.onSaveEntityNotes(_item, null);
				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					GC.onSaveNotEntityNotes(_item, null);
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Same flow as checkEntityNotesSaved for a job's three notes fields, with the job number text
	 * in the title.
	 */
	public void checkJobNotesSaved(final Job _job)
	{
		if (_job == null)
		{
			return;
		}

		if (_job.isPrivateNotesChanged() || _job.isWorkOrderNotesChanged() || _job.isInvoiceNotesChanged())
		{

			String notesName = "notes";
			if (_job.isPrivateNotesChanged())
			{
				notesName = "private notes";
			}
			// Later checks overwrite earlier ones, so invoice wins over work order, which wins
			// over private. If all three changed, the title reads "Job <num> invoice notes were
			// not saved".
			if (_job.isWorkOrderNotesChanged())
			{
				notesName = "work order notes";
			}
			if (_job.isInvoiceNotesChanged())
			{
				notesName = "invoice notes";
			}
			String title = "Job " + _job.getJobNumText() + " " + notesName + " were not saved";
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext("checkNotesSaved"));
			builder.setMessage("Do you want to save changes?").setTitle(title).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					GC.onSaveJobNotes(_job, null);
				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					GC.onSaveNotJobNotes(_job, null);
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Recomputes the GC visibility flags for each job tab from preferences and feature switches.
	 * Tabs read these flags when deciding what to show.
	 */
	public void controlJobViews()
	{
		GC.JobCustomFieldsVisibleNow = GC.getPrfBoolean("ALLOW_CUSTOM_FIELDS", (false));
		// The signature tab is hidden while the help guide is enabled, and also when the selected
		// job is found and marked as history.
		boolean visib = !GC.HelpGuideEnabled();
		if (visib == true)
		{
			Job j = GC.findJob(GC.getSelectedJobId());
			if (j != null)
			{
				if (j.IsHistory)
				{
					visib = false;
				}
			}
		}

		GC.JobSignatureVisibleNow = visib;

		visib = GC.EquipmentEnabled();
		GC.JobEquipmentVisibleNow = visib;

		visib = GC.AllowJobDrawings();
		GC.JobDrawingVisibleNow = visib;

		visib = GC.ShowDocumentsHistory();
		GC.JobGenDocVisibleNow = visib;

		visib = (GC.CustomerCFEnabled() && !(GC.IsBackendPBT()));
		GC.JobCustomerCustomFieldsVisibleNow = visib;

		visib = GC.CustomerNotesEnabled();
		GC.JobCustomerNotesVisibleNow = visib;

		visib = GC.LocationCFEnabled();
		GC.JobLocationCFVisibleNow = visib;

		visib = GC.LocationNotesEnabled();
		GC.JobLocationNotesVisibleNow = visib;

		visib = GC.KnowledgeBaseEnabled();
		GC.JobKBVisibleNow = visib;
	}

	/**
	 * Deletes the file that getPictureFile resolves for this name; if there is no root directory
	 * that path is null and the result is false.
	 */
	public boolean deleteFile(String fileName)
	{
		return deleteFile(getPictureFile(fileName));
	}

	/**
	 * Returns false for null input or any exception, and true for a file that already does not
	 * exist, so callers can treat "gone" as success.
	 */
	public boolean deleteFile(File file)
	{
		try
		{
			return file == null ? false : !file.exists() ? true : file.delete();
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Prunes old files in both the private and the shared root trees; see cleanUpDirectory for the
	 * age rule.
	 */
	public void deleteOldSBFiles()
	{
		cleanUpDirectory(getRootFileDirectory());
		cleanUpDirectory(_fileService.getRootSharedDirectory());
	}

	/**
	 * Returns the registered context when one is set, otherwise the injected application context.
	 */
	public Context getContext(String source)
	{
		if (con != null)
		{
			return con;
		}
		return _applicationContext;
	}

	/**
	 * Both panes use the same container id but separate managers, so each lookup finds its own
	 * pane's fragment. setFragmentManager must have been called first, since the manager fields
	 * start out null.
	 */
	public Fragment getCurrentDetailsFragment()
	{
		return _detailFragmentManager.findFragmentById(R.id.dashboard_screen_fragment_fragment_spot);
	}

	public Fragment getCurrentMasterFragment()
	{
		return _masterFragmentManager.findFragmentById(R.id.dashboard_screen_fragment_fragment_spot);
	}

	/**
	 * Returns 0 when the guard fails or no dashboard is registered; otherwise returns the
	 * dashboard's current detail bar state.
	 */
	public int getDetailBarState()
	{
		if (!GC.TM())
		{
			return 0;
		}

		if (screenDashboardJobs == null)
		{
			return 0;
		}
		return screenDashboardJobs.getDetailBarState();
	}

	public File getOnlinePictureDirectory()
	{
		return getSbSubDirectory("OnlinePhotos");
	}

	/**
	 * Names are prefixed with "SB_" inside the root private directory, e.g. tempPicFileName
	 * resolves to SB_jbPicTmp.jpg there. Returns null when the root directory is null.
	 */
	public File getPictureFile(String fileName)
	{
		File dir = getRootFileDirectory();
		if (dir != null)
		{
			return new File(dir, "/SB_" + fileName);
		}
		return null;
	}

	public File getSBFileForSubDirectory(String subDirectory, String fileName)
	{
		File dir = getSbSubDirectory(subDirectory);
		return new File(dir,fileName);
	}

	public File getSbSubDirectory(String name)
	{
		return _fileService.getPrivateSubDirectory(name);
	}

	public File getSharedFile(String name)
	{
		File dir = _fileService.getRootSharedDirectory();
		return new File(dir, "SB_" + name);
	}

	/**
	 * FileProvider.getUriForFile needs the authority to match a provider declared in the manifest,
	 * and the file to lie inside one of its configured roots. Otherwise it throws
	 * IllegalArgumentException.
	 */
	public Uri getSharedFileUri(String name)
	{
		File f = getSharedFile(name);
		Uri u = null;
		if (f != null)
		{
			u = FileProvider.getUriForFile(CoreApplication.get(), "com.bradetia.ServiceBridge.shared_file_provider", f);
		}
		return u;
	}

	public Uri getSharedFileUri(File f)
	{
		Uri u = null;
		if (f != null)
		{
			u = FileProvider.getUriForFile(CoreApplication.get(), "com.bradetia.ServiceBridge.shared_file_provider", f);
		}
		return u;
	}

	/**
	 * Switches the detail tab through the registered job fragment, under the same guard as the bar
	 * helpers; openJobTab does this through the tab view and skips the guard.
	 */
	public void gotoJobTab(int page)
	{
		if (!GC.TM())
		{
			return;
		}
		if (fragmentJob == null)
		{
			return;
		}
		fragmentJob.onGoToDetailTab(page);
	}

	public void handleKBItemClick(KBItem kb)
	{
		try
		{
			String link = kb.getLink();
			if (!StringUtilis.strIsEmptyOrWhiteSpace(link))
			{
				if ((!link.startsWith("http://")) && (!link.startsWith("https://")))
				{
					link = "http://" + link;
				}
				if ((kb.getType() == EnumSB.KBItemLinkType.Link) || kb.getType() == EnumSB.KBItemLinkType.Photo)
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
					getContext("handleKBItemClick").startActivity(browserIntent);
				}
				else
				{
					openKBorAttachmentItem(link, kb.getType(), "");
				}
			}
		}
		catch (Exception ex)
		{
			SysLog.print("handleKBItemClick. unable to open KBItem: " + ex.getMessage());
		}
	}

	public void hideDetailBarAction(String tag)
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.hideActionDetailView(tag);
	}

	/**
	 * Returns false only when the system reports no active network. If the query throws, the
	 * result stays true, so an unknown state is treated as online.
	 */
	public boolean isNetworkAvailable()
	{
		boolean result = true;
		try
		{
			ConnectivityManager cm = (ConnectivityManager) getContext("isNetworkAvailable")
					.getSystemService(
							Context.CONNECTIVITY_SERVICE);

			NetworkInfo ni = cm.getActiveNetworkInfo();

			if (ni == null)
			{
				result = false;
			}
		}
		catch (Exception ex)
		{
			SysLog.print("!! Could not get if NetworkAvailable " + CFUtils.printStackTrace(ex));
			result = true;
		}
		return result;
	}

	/**
	 * Uses File.renameTo, which reports failure by returning false rather than throwing. Both
	 * outcomes are logged, and a null argument returns false without logging.
	 */
	public boolean moveFile(File oldFile, File newFile)
	{
		if (oldFile == null || newFile == null)
		{
			return false;
		}
		boolean result = true;
		try
		{
			result = oldFile.renameTo(newFile);
			if (!result)
			{
				SysLog.print("Renaming file: " + oldFile.getAbsolutePath() + " to " + newFile.getAbsolutePath() + " failed!!!");
			}
		}
		catch (Exception e)
		{
			SysLog.print("Renaming file: " + oldFile.getAbsolutePath() + " to " + newFile.getAbsolutePath() + " failed: " + e.getMessage());
			result = false;
		}
		return result;
	}

	/**
	 * Unlike gotoJobTab, this has no GC.TM() guard; it needs only a registered tab view, and
	 * exceptions from openTab are logged and swallowed.
	 */
	public void openJobTab(int page)
	{
		if (jobTabsView != null)
		{
			try
			{
				jobTabsView.openTab(page);
			}
			catch (Exception ex)
			{
				SysLog.print("Could not open jobtab: " + ex.getMessage());
			}
		}
	}

	public void popDetailsFragment()
	{
		_detailFragmentManager.popBackStack();
	}

	public void popMasterFragment()
	{
		_masterFragmentManager.popBackStack();
	}

	/**
	 * Hands the runnable to the app controller's heavy executor instead of running it on the
	 * caller's thread.
	 */
	public void postHBRunnable(Runnable r)
	{
		appController.postAppGlobalHeavyExecutor(r);
	}

	public void refreshFilterButtonVisibility()
	{
		if (!GC.TM())
		{
			return;
		}
		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.refreshFilterButtonVisibility();
	}

	public void refreshTabletJobBars()
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.refreshBars();
	}

	public void setBackToSomeDetailViewTitle(String title)
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.setBackToSomeDetailViewTitle(title);
	}

	public void setContextNotNull(Context context)
	{
		if (con != null && context == null)
		{
			return;
		}

		con = context;
	}

	public void setDetailBarAction(String title, View.OnClickListener listener, String tag)
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.setActionDetailView(title, listener, tag);
	}

	public void setDetailBarActionTitle(String title)
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.setActionDetailTitle(title);
	}

	public void setDetailBarLable(String name)
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.setDetailLabel(name);
	}

	/**
	 * refreshBars follows so the dashboard redraws with the new state right away.
	 */
	public void setDetailBarState(int state)
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		SysLog.print("setDetailBarState state=" + state);
		screenDashboardJobs.setDetailBarState(state);
		screenDashboardJobs.refreshBars();
	}

	/**
	 * Stores the runnable on the dashboard; this class does not call it.
	 */
	public void setDetailsDoneAction(Runnable r)
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.setDetailsDoneAction(r);
	}

	public void setDetailsMoreAction(Runnable r)
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.setDetailsMoreAction(r);
	}

	public void setFilterButtonAction(Runnable r)
	{
		if (!GC.TM())
		{
			return;
		}
		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.setFilterButtonAction(r);
	}

	public void setFilterButtonActiveState(boolean active)
	{
		if (!GC.TM())
		{
			return;
		}
		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.setFilterButtonActiveState(active);
	}

	public void setFragmentJob(FragmentJob fj)
	{
		fragmentJob = fj;
	}

	public void setFragmentManager(FragmentManager masterFragmentManager, FragmentManager detailFragmentManager)
	{
		this._masterFragmentManager = masterFragmentManager;
		this._detailFragmentManager = detailFragmentManager;
	}

	public void setJobTabsView(FragmentScreenJobView fragmentScreenJobView)
	{
		jobTabsView = fragmentScreenJobView;
	}

	public void setListBarAction(String title, View.OnClickListener listener, String tag)
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.setActionListView(title, listener, tag);
	}

	public void setListBarLable(String name)
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.setListLabel(name);
	}

	/**
	 * Same as setDetailBarState, but for the list bar.
	 */
	public void setListBarState(int state)
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		SysLog.print("setListBarState state=" + state);
		screenDashboardJobs.setListBarState(state);
		screenDashboardJobs.refreshBars();
	}

	public void setScreenDashboardJobs(ScreenDashboardJobs _screenDashboardJobs)
	{
		this.screenDashboardJobs = _screenDashboardJobs;
	}

	public void showDetailBarAction(String tag)
	{
		if (!GC.TM())
		{
			return;
		}

		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.showDetailBarAction(tag);
	}

	public void showDetailFragment(Fragment frag)
	{
		showDetailFragment(frag, true);
	}

	/**
	 * The keyboard flag is stored before the guard, so it stays current even when the dashboard
	 * cannot be updated.
	 */
	public void showHideDetailsTabs(boolean softKeyboardVisible)
	{
		SoftKeyboardVisible = softKeyboardVisible;

		if (!GC.TM())
		{
			return;
		}
		if (screenDashboardJobs == null)
		{
			return;
		}
		screenDashboardJobs.showHideTabs(softKeyboardVisible);
	}

	public void showListFragment(Fragment frag)
	{
		showListFragment(frag, true);
	}

	public FragmentScreenJobView jobTabsView;
	/**
	 * The 1000l literal makes the product a long: 1000*60*60*24*30 = 2,592,000,000, which is above
	 * the int maximum of 2,147,483,647 and would wrap in int arithmetic.
	 */
	private static final long THIRTY_DAYS_IN_MILLISECONDS = 1000l * 60 * 60 * 24 * 30;

	/**
	 * Walks the tree depth-first and deletes only regular files last modified more than 30 days
	 * ago; directories themselves are kept. listFiles returns null on an I/O error, which skips
	 * that directory.
	 */
	private static void cleanUpDirectory(File dir)
	{
		if (!dir.isDirectory())
		{
			return;
		}

		File[] files = dir.listFiles();
		if (files != null && files.length > 0)
		{
			for (int i = 0; i < files.length; i++)
			{
				File f = files[i];
				if (f.isDirectory())
				{
					cleanUpDirectory(f);
				}
				else
				{
					long modTime = f.lastModified();
					// lastModified returns 0 when the time cannot be read, so such files are left
					// alone instead of looking infinitely old.
					if (modTime > 0)
					{
						long duration = System.currentTimeMillis() - modTime;
						if (duration > THIRTY_DAYS_IN_MILLISECONDS)
						{
							boolean deleteResult = f.delete();
							SysLog.print(":-: Deleting Old SB File: " + f.getAbsolutePath() + " | " + deleteResult);
						}
					}
				}
			}
		}
	}

	/**
	 * Shows a non-cancelable spinner, downloads the URL on the web-service thread, then returns to
	 * the main thread to dismiss the spinner and open the result. The order of the type checks
	 * matters: kind or extension is tested first for PDF, then for image, then kind for
	 * attachment, and anything else falls through to a chooser.
	 */
	private void openKBorAttachmentItem(final String theURL, final long kind, final String fileName)
	{
		dlgD = new ProgressDialog(getContext("openKBorAttachmentItem"));
		dlgD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dlgD.setMessage("Opening...");
		dlgD.setIndeterminate(true);
		dlgD.setCancelable(false);
		SysLog.print("openKBorAttachmentItem link=" + theURL);
		if (dlgD != null)
		{
			dlgD.show();
		}
		GC.getAppController().postWSRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				String fname = fileName;
				if (StringUtilis.strIsEmptyOrWhiteSpace(fname))
				{
					// With no file name given, the text after the last '/' is used, e.g. a URL
					// ending in "/manual.PDF" gives "manual.PDF", which the lowercase check then
					// routes to the PDF branch.
					fname = theURL.substring(theURL.lastIndexOf('/') + 1);
				}
				final String path = GC.getWSP().downloadFile(theURL, fname);
				final String fname1 = fname;
				GC.getAppController().postMainRunnable(new Runnable()
				{
					@Override
					public void run()
					{
						if (dlgD != null)
						{
							dlgD.dismiss();
						}
						String ss = fname1.toLowerCase();
						// kind: 2 = pdf, 0 = image, 1 = attachment
						if ((kind == 2L) || ss.endsWith(".pdf"))
						{
							GC.getAppController().openKnownFile(path, 1);
						}
						else
						{
							if ((kind == 0L) || ss.endsWith(".jpg") || ss.endsWith(".jpeg") || ss.endsWith(".png") || ss.endsWith(".bmp") || ss.endsWith(".gif"))
							{
								GC.getAppController().openKnownFile(path, 2);
							}
							else
							{
								if (kind == 1L)
								{
									GC.getAppController().openKnownFile(path, 3);
								}
								else
								{
									try
									{
										// With no dot, lastIndexOf gives -1 and the whole name
										// becomes the extension. An unknown extension gets an
										// empty MIME type so the intent can still be built.
										String extension = fname1.substring(fname1.lastIndexOf(".") + 1);
										String types = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
										if(types == null)
										{
											types = "";
										}
										Uri url = getSharedFileUri(new File(path));
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_VIEW);
										intent.setDataAndType(url,types);
										// The read grant lets the chosen app open the content URI
										// from the shared file provider.
										intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
										getContext("openKBorAttachmentItem").startActivity(Intent.createChooser(intent, "Complete action using"));
									}
									catch(Exception ex)
									{
										SysLog.print("openKBorAttachmentItem !!!!!!!!!!!! " + ex.getMessage() + " | " + CFUtils.printStackTrace(ex));
									}
								}
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Replaces the detail pane. First it closes the filter and customer-search panes, ignores a
	 * repeat of the current fragment's class (except the to-do list), and asks about unsaved notes
	 * when leaving for a fragment outside the four note-related types.
	 */
	public void showDetailFragment(Fragment frag, boolean addToBackStack)
	{
		if (!GC.TM())
		{
			return;
		}
		if (_detailFragmentManager == null)
		{
			return;
		}
		if (_detailFragmentManager.isDestroyed())
		{
			return;
		}
		if (frag == null)
		{
			return;
		}
		Fragment curMaster = getCurrentMasterFragment();
		Fragment current = getCurrentDetailsFragment();
		if (curMaster instanceof JobFilterFragment)
		{
			_masterFragmentManager.popBackStack();
		}
		if (current instanceof JobCustomerSearchFragment)
		{
			_detailFragmentManager.popBackStack();
		}

		if (current != null && !TabletJobTabJobTodoItemListFragmentFragment.class.equals(frag.getClass()))
		{
			if (current.getClass().equals(frag.getClass()))
			{
				return;
			}
		}
		if (!(frag instanceof FragmentJob) &&
				!(frag instanceof FragmentEquipmentItemsList) &&
				!(frag instanceof CustomerCustomFieldsFragment) &&
				!(frag instanceof FragmentEntityNotes))
		{
			getInstance().checkJobNotesSaved(GC.lastJobNotesJob);
			getInstance().checkEntityNotesSaved(GC.lastEntityNote);
		}

		// Estimate and custom-form screens are popped so they do not stay under the new fragment
		// on the back stack.
		if (current instanceof JobScheduleEstimateWorkOrderFragment || current instanceof JobCustomFormFragment || current instanceof DashboardCustomFormFragment)
		{
			_detailFragmentManager.popBackStack();
		}

		boolean doMoreThanOneFragment = false;

		// These are the job-tab fragments. Showing one first pops everything back to and including
		// the "start" entry, so switching tabs replaces the tab entry instead of stacking up.
		if (frag instanceof FragmentJobClient ||
				frag instanceof FragmentJobDetail ||
				frag instanceof FragmentEquipmentItemsList ||
				frag instanceof FragmentJobNotes ||
				frag instanceof FragmentJobPics ||
				frag instanceof FragmentJobSketch ||
				frag instanceof FragmentJobSignature ||
				frag instanceof FragmentJobCustomFields ||
				frag instanceof FragmentJobGenDoc ||
				frag instanceof TabletJobTabJobTodoItemListFragmentFragment
				)
		{
			doMoreThanOneFragment = true;
		}

		String tag = "start";
		if (doMoreThanOneFragment)
		{
			_detailFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			first = true;
		}

		FragmentTransaction backstackRecord = _detailFragmentManager.beginTransaction();
		backstackRecord.replace(R.id.dashboard_screen_fragment_fragment_spot, frag, null);
		if (addToBackStack)
		{
			// Example: showing FragmentJobClient and then FragmentJobNotes leaves one "start"
			// entry holding the notes tab. A non-tab fragment shown after it is added untagged on
			// top. When the entry is not added, first stays true so the next added entry is tagged
			// "start".
			backstackRecord.addToBackStack(first ? tag : null);
			first = false;
		}
		else
		{
			first = true;
		}
		backstackRecord.commit();
	}

	/**
	 * Replaces the master pane, after popping an estimate detail, a filter master or a
	 * customer-search detail if one is showing.
	 */
	public void showListFragment(Fragment frag, boolean addToBackStack)
	{
		if (!GC.TM())
		{
			return;
		}
		if (_masterFragmentManager == null)
		{
			return;
		}
		if (_masterFragmentManager.isDestroyed())
		{
			return;
		}
		if (frag == null)
		{
			return;
		}

		Fragment curMaster = getCurrentMasterFragment();
		Fragment current = getCurrentDetailsFragment();

		if (current instanceof JobScheduleEstimateWorkOrderFragment)
		{
			_detailFragmentManager.popBackStack();
		}
		if (curMaster instanceof JobFilterFragment)
		{
			_masterFragmentManager.popBackStack();
		}
		if (current instanceof JobCustomerSearchFragment)
		{
			_detailFragmentManager.popBackStack();
		}

		FragmentTransaction backstackRecord = _masterFragmentManager.beginTransaction();
		backstackRecord.replace(R.id.dashboard_screen_fragment_fragment_spot, frag, null);
		if (addToBackStack)
		{
			backstackRecord.addToBackStack(null);
		}
		backstackRecord.commit();
		// Set after commit, so the flag is true only when the fragment just shown is the job list.
		HGJobListFirstShow = (frag instanceof FragmentJobList);
	}
}
