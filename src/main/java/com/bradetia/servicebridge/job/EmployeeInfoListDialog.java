/*
 * Builds a read-only alert dialog that lists employees, one row per entry, under a given title
 * with a single close button. create hands the list to an anonymous BaseAdapter made by
 * createAdapter. For each position the adapter inflates a fresh row, fills in the employee's
 * display name, and reveals each contact section only when that value is non-empty. Phone-style
 * values are formatted through PhoneNumberHelper using the activity, while the email is set as
 * plain text.
 */
package com.bradetia.servicebridge.job;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradetia.IServiceBridge.data.entity.Employee;
import com.bradetia.sb.helpers.PhoneNumberHelper;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.servicebridge.R;

import java.util.List;

public class EmployeeInfoListDialog {

	/**
	 * The adapter reads the passed list directly on every getCount and getView call, so any change
	 * to that list while the dialog is open changes what it shows.
	 */
	public static AlertDialog create(Activity activity,
			List<Employee> items, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);

		// No item listener is given, so tapping a row triggers no action from this code.
		builder.setAdapter(createAdapter(activity, items), null);

		// The button has no listener of its own and relies on AlertDialog's standard behaviour of
		// dismissing the dialog when a button is pressed.
		builder.setPositiveButton("CLOSE", null);

		return builder.create();
	}

	private static ListAdapter createAdapter(final Activity _activity,
			final List<Employee> employees) {
		final LayoutInflater _layoutInflater = _activity.getLayoutInflater();

		return
		new BaseAdapter() {
			@Override
			public int getCount() {
				return employees.size();
			}

			@Override
			public Object getItem(final int position) {
				return employees.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Every row reports id 0, so rows can only be told apart by position, never by id.
				return 0;
			}

			@Override
			public View getView(final int position, final View convertView, final ViewGroup parent) {
				final Employee employee = employees.get(position);
				// convertView is ignored and a new row is inflated every time. Each section below
				// is only ever switched to VISIBLE and never hidden again, so reusing a row could
				// leave another employee's sections showing.
				final View view = _layoutInflater.inflate(R.layout.list_item_employee_info, parent, false);

				((TextView) view.findViewById(R.id.employee_info_list_item_name_text)).setText(employee.getDisplayName());

				final String workPhoneFull = employee.getWorkPhoneFull();
				// When the value is empty, the section keeps whatever visibility the row layout
				// gives it by default.
				if (StringHelper.isNotEmpty(workPhoneFull)) {
					final View workPhoneLayout = view.findViewById(R.id.employee_info_list_item_work_phone_layout);
					workPhoneLayout.setVisibility(View.VISIBLE);

					PhoneNumberHelper.INSTANCE.setPhoneNumber(_activity,
							(TextView)workPhoneLayout.findViewById(R.id.employee_info_list_item_work_phone_text),
							workPhoneFull
					);
				}

				final String mobilePhoneFull = employee.getMobilePhoneFull();
				if (StringHelper.isNotEmpty(mobilePhoneFull)) {
					final View mobilePhoneLayout = view.findViewById(R.id.employee_info_list_item_mobile_phone_layout);
					mobilePhoneLayout.setVisibility(View.VISIBLE);

					PhoneNumberHelper.INSTANCE.setPhoneNumber(_activity,
							(TextView)mobilePhoneLayout.findViewById(R.id.employee_info_list_item_mobile_phone_text),
							mobilePhoneFull
					);
				}

				final String homePhoneFull = employee.getHomePhoneFull();
				if (StringHelper.isNotEmpty(homePhoneFull)) {
					final View homePhoneLayout = view.findViewById(R.id.employee_info_list_item_home_phone_layout);
					homePhoneLayout.setVisibility(View.VISIBLE);

					PhoneNumberHelper.INSTANCE.setPhoneNumber(_activity,
							(TextView)homePhoneLayout.findViewById(R.id.employee_info_list_item_home_phone_text),
							homePhoneFull
					);
				}

				// The general phone and fax numbers use their own getters and layout sections but
				// go through the same formatting path as the phone numbers above.
				final String phone = employee.getPhone();
				if (StringHelper.isNotEmpty(phone)) {
					final View phoneLayout = view.findViewById(R.id.employee_info_list_item_phone_layout);
					phoneLayout.setVisibility(View.VISIBLE);

					PhoneNumberHelper.INSTANCE.setPhoneNumber(_activity,
							(TextView)phoneLayout.findViewById(R.id.employee_info_list_item_phone_text),
							phone
					);
				}

				final String fax = employee.getFax();
				if (StringHelper.isNotEmpty(fax)) {
					final View faxLayout = view.findViewById(R.id.employee_info_list_item_fax_layout);
					faxLayout.setVisibility(View.VISIBLE);

					PhoneNumberHelper.INSTANCE.setPhoneNumber(_activity,
							(TextView)faxLayout.findViewById(R.id.employee_info_list_item_fax_text),
							fax
					);
				}

				// Unlike the phone fields, the email is shown as plain text without
				// PhoneNumberHelper.
				final String email = employee.getEmail();
				if (StringHelper.isNotEmpty(email)) {
					final View emailLayout = view.findViewById(R.id.employee_info_list_item_email_layout);
					emailLayout.setVisibility(View.VISIBLE);

					((TextView) emailLayout.findViewById(R.id.employee_info_list_item_email_text)).setText(email);
				}

				return view;
			}
		};
	}

}
