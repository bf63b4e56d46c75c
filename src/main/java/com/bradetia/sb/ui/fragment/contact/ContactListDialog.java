/*
 * Shows an alert dialog that lists a customer's contacts by full name. The adapter starts with no
 * contact list and shows a single progress-bar row. When the dialog is shown, a task on the thread
 * pool loads the contacts by customer ID from an injected repository. It posts them to the main
 * thread, where the adapter takes them and refreshes the list. Tapping a name dismisses the dialog
 * and then passes the contact's ID and name to the listener.
 */
package com.bradetia.sb.ui.fragment.contact;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.servicebridge.ContactRepositoryHolder;
import com.bradetia.servicebridge.ServiceBridgeApplication;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.contact.data.Contact;
import com.bradetia.servicebridge.contact.data.ContactKt;

import com.bradetia.servicebridge.R;

import java.util.List;

public class ContactListDialog
{
    public static Dialog create (
            final Context context,
            final long customerId,
            ContactListDialogListener listener)
    {
        // The adapter must exist before the dialog is built, and it gets the dialog only after
        // `create()`, because each needs the other.
        final ContactListDialogAdapter _adapter = new ContactListDialogAdapter(context, listener);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Contacts")
                .setAdapter(_adapter, null)
                .create();
        // This must be set before any row is tapped, since the click handler dismisses through
        // `_dialog`.
        _adapter.setDialog(dialog);
        // A new loading task starts every time the show listener fires.
        dialog.setOnShowListener(shownDialog -> new AsyncTask<Object, Object, Object>()
        {
            @Override
            public Object doInBackground (Object... params)
            {
                // The holder is filled by dependency injection only to reach the contact
                // repository.
                ContactRepositoryHolder contactRepositoryHolder = new ContactRepositoryHolder();
                ((ServiceBridgeApplication) CoreApplication.get()).getAppComponent().inject(contactRepositoryHolder);

                List<Contact> contacts = contactRepositoryHolder.contactRepository.getByCustomerId(customerId);
                // The list is swapped in and the change notified on the main thread, where the
                // list view reads the adapter.
                AppGlobal.getInstance().GC.getAppController().postMainRunnable(new Runnable()
                {
                    @Override
                    public void run ()
                    {
                        _adapter.setContacts(contacts);
                        _adapter.notifyDataSetChanged();
                    }
                });
                // The task returns nothing; results reach the UI only through the posted runnable.
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object)null));

        return dialog;
    }

    /**
     * Provides a callback when the user selects a contact on the list.
     */
    public interface ContactListDialogListener
    {
        void onContactSelected (long contactId, String contactName);
    }

    /**
     * Presents the loaded contacts to the user as the items of the alert dialog.
     */
    public static class ContactListDialogAdapter extends BaseAdapter
    {
        private Context _context = null;
        private List<Contact> _contacts = null;
        private ContactListDialogListener _listener = null;
        private AlertDialog _dialog = null;

        public ContactListDialogAdapter (Context context, ContactListDialogListener listener)
        {
            _context = context;
            _listener = listener;
        }

        @Override
        public int getCount ()
        {
            // No list yet means one row for the progress bar; a loaded but empty list gives no
            // rows.
            return (_contacts == null ? 1 : _contacts.size());
        }

        @Override
        public Object getItem (int position)
        {
            return null;
        }

        @Override
        public long getItemId (int position)
        {
            return 0;
        }

        @Override
        public View getView (int position, View convertView, ViewGroup parent)
        {
            if (_contacts == null)
            {
                // This placeholder row is shown until the loaded contacts replace it.
                return new ProgressBar(_context);
            }
            final Contact contact = _contacts.get(position);
            LayoutInflater layoutInflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            TextView viewTv = (TextView) layoutInflater.inflate(R.layout.select_dialog_item_material, null, false);
            // The name is worked out once and used for both the row text and the callback.
            final String contactName = ContactKt.getFullName(contact);
            viewTv.setText(contactName);
            viewTv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (View v)
                {
                    // The dialog closes before the listener is told of the choice.
                    _dialog.dismiss();
                    if (_listener != null)
                    {
                        _listener.onContactSelected(contact.getId(), contactName);
                    }
                }
            });
            return viewTv;
        }

        public void setContacts (List<Contact> contacts)
        {
            _contacts = contacts;
        }

        public void setDialog (AlertDialog dialog)
        {
            _dialog = dialog;
        }
    }
}
