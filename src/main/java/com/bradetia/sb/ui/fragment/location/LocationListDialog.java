/*
 * Shows a dialog for picking one of a customer's locations. create wraps an adapter in an
 * AlertDialog, and the adapter first shows a single progress row. Each time the dialog is shown,
 * the locations are fetched from a repository on a background thread and handed to the adapter on
 * the main thread. If loading fails, the dialog is dismissed with a toast instead. Tapping a row
 * dismisses the dialog and passes the location's id and name to the listener.
 */
package com.bradetia.sb.ui.fragment.location;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.location.data.Location;
import com.bradetia.servicebridge.location.data.LocationRepositoryHolder;

import com.bradetia.servicebridge.R;

import java.util.List;

public class LocationListDialog
{
    // Location picker
    public static Dialog create(final Context context, final long customerId, LocationListDialogListener listener)
    {
        final LocationListDialogAdapter _adapter = new LocationListDialogAdapter(context, listener);

        // No click listener is given to setAdapter; each row sets its own click handler in
        // getView.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Locations")
                .setAdapter(_adapter, null)
                .create();

        // The adapter exists before the dialog, so the reference is filled in here; row clicks and
        // load failures both use it to dismiss.
        _adapter._dialog = dialog;

        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onShow(DialogInterface dialog)
            {
                // Uses the thread pool executor so the load does not queue behind other AsyncTasks
                // on the default serial executor.
                new AsyncTask<Object, Object, Object>()
                {
                    @Override
                    public Object doInBackground(Object... params)
                    {
                        List<Location> locations = null;

                        // On any exception the locations stay null, and the dialog is dismissed
                        // with a short message.
                        try
                        {
                            // The repository is injected into the holder through the application's
                            // component, which requires the application to be a
                            // ServiceBridgeApplication.
                            LocationRepositoryHolder holder = new LocationRepositoryHolder();
                            ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(holder);
                            locations = holder.locationRepository.getByCustomerId(customerId);
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }

                        // A final copy is needed so the anonymous runnable can capture the result.
                        final List<Location> locationsCopy = locations;
                        // The adapter and dialog are touched only on the main thread, so the
                        // result is posted there from the background task.
                        AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if(locationsCopy == null)
                                {
                                    _adapter._dialog.dismiss();
                                    Toast.makeText(context, "Locations could not be loaded", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // An empty list is not treated as a failure: the progress row is
                                // simply replaced by no rows.
                                _adapter.setLocations(locationsCopy);
                                _adapter.notifyDataSetChanged();
                            }
                        });

                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[] { null });
            }
        });

        return dialog;
    }

    // Location list dialog listener
    public interface LocationListDialogListener
    {
        void onLocationSelected(long locationId, String name);
    }

    public static class LocationListDialogAdapter extends BaseAdapter
    {
        private Context _context                    = null;
        public LocationListDialogListener _listener = null;
        public AlertDialog _dialog                  = null;
        private List<Location> _locations           = null;

        // Public
        public LocationListDialogAdapter(Context context, LocationListDialogListener listener)
        {
            _context  = context;
            _listener = listener;
        }

        // Adapter
        @Override
        public int getCount()
        {
            // a single progress row while locations are loading
            return _locations == null ? 1 : _locations.size();
        }

        @Override
        public Object getItem(int i)
        {
            // Rows are built directly in getView from the list, so no item objects or ids are
            // provided.
            return null;
        }

        @Override
        public long getItemId(int i)
        {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup view_group)
        {
            // While loading, the single row counted by getCount is a progress bar.
            if(_locations == null) return new ProgressBar(_context);

            final Location location = _locations.get(i);

            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on every call; the recycled view argument is not reused.
            TextView textView = (TextView) inflater.inflate(R.layout.select_dialog_item_material, null, false);
            textView.setText(location.getName());
            textView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Dismisses first, then reports the choice; with a null listener the tap only
                    // closes the dialog.
                    _dialog.dismiss();
                    if(_listener != null) _listener.onLocationSelected(location.getId(), location.getName());
                }
            });

            return textView;
        }

        public void setLocations(List<Location> locations)
        {
            // Stores the reference as given; the caller must call notifyDataSetChanged afterwards,
            // as the loader does.
            _locations = locations;
        }
    }
}
