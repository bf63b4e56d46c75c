/*
 * Fills one contact row with the contact's name, a location count, each non-blank contact channel,
 * and a collapsible panel of per-location role lines built as styled text. Holders are recycled,
 * so bind resets every view it touches. The roles panel and select button start hidden, the count
 * toggle returns to its first child, and the roles layout is emptied before new role views are
 * added. The count button shows or hides the panel and select button together. The select button
 * reports the contact id through the callback the adapter passes in.
 */
package com.bradetia.servicebridge.contact.ui.customercontactrolelist

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bradetia.sb.helpers.PhoneNumberHelper
import com.bradetia.servicebridge.R
import com.bradetia.servicebridge.contact.data.getFullName
import com.bradetia.servicebridge.databinding.ListItemCustomerContactRoleBinding
import com.bradetia.servicebridge.databinding.ViewContactLocationRoleBinding

class CustomerContactRoleItemViewHolder(
    private val binding: ListItemCustomerContactRoleBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Listeners are set again on every bind, so each click reports the item bound now and not one
     * this recycled holder showed before.
     */
    fun bind(item: CustomerContactRoleItem, onSelectClicked: (Long) -> Unit) {
        binding.customerContactRoleListItemContactName.text = item.contact.getFullName()
        binding.customerContactRoleListItemLocationCountText.text =
            binding.root.context.getString(R.string.customer_contact_role_list_item_location_count_text, item.locationRoles.size)
        // Every bind starts collapsed, so a recycled row does not keep the expanded state of its
        // previous item.
        binding.customerContactRoleListItemRolesLayout.visibility = View.GONE
        binding.customerContactRoleListItemSelectButton.visibility = View.GONE
        // Child 0 goes with the collapsed state, and each click advances the toggle with showNext.
        // The toggle and the panel stay in step only because both are reset here together.
        binding.customerContactRoleListItemLocationCountButton.displayedChild = 0
        binding.customerContactRoleListItemLocationCountButton.setOnClickListener {
            // The new state is read from the roles layout itself, so one click expands and the
            // next collapses, and the select button always follows the panel.
            val newVisibility = if (binding.customerContactRoleListItemRolesLayout.visibility == View.GONE)
                View.VISIBLE else View.GONE
            binding.customerContactRoleListItemLocationCountButton.showNext()
            binding.customerContactRoleListItemRolesLayout.visibility = newVisibility
            binding.customerContactRoleListItemSelectButton.visibility = newVisibility
        }

        // Set mobile number visibility
        if (!item.contact.mobile.isNullOrBlank()) {
            // A channel row appears only when its value is non-blank, so null, empty and
            // whitespace-only values all hide the row.
            binding.customerContactRoleListItemContactMobileLayout.visibility = View.VISIBLE
            binding.customerContactRoleListItemContactMobileText.text = PhoneNumberHelper.formatPhoneNumberIfPossible(item.contact.mobile)
        } else {
            binding.customerContactRoleListItemContactMobileLayout.visibility = View.GONE
        }

        // Set phone number visibility
        if (!item.contact.phone.isNullOrBlank()) {
            binding.customerContactRoleListItemContactPhoneLayout.visibility = View.VISIBLE
            binding.customerContactRoleListItemContactPhoneText.text = PhoneNumberHelper.formatPhoneNumberIfPossible(item.contact.phone)
        } else {
            binding.customerContactRoleListItemContactPhoneLayout.visibility = View.GONE
        }

        // Set fax number visibility
        if (!item.contact.fax.isNullOrBlank()) {
            binding.customerContactRoleListItemContactFaxLayout.visibility = View.VISIBLE
            binding.customerContactRoleListItemContactFaxText.text = PhoneNumberHelper.formatPhoneNumberIfPossible(item.contact.fax)
        } else {
            binding.customerContactRoleListItemContactFaxLayout.visibility = View.GONE
        }

        // Set email visibility
        if (!item.contact.email.isNullOrBlank()) {
            binding.customerContactRoleListItemContactEmailLayout.visibility = View.VISIBLE
            binding.customerContactRoleListItemContactEmailText.text = item.contact.email
        } else {
            binding.customerContactRoleListItemContactEmailLayout.visibility = View.GONE
        }

        // Set contact select button action
        binding.customerContactRoleListItemSelectButton.setOnClickListener {
            onSelectClicked(item.contact.id)
        }

        // Set up the contact location roles
        binding.customerContactRoleListItemRolesLayout.removeAllViews()
        // With no location roles the toggle is hidden. The panel and the select button then stay
        // hidden, and this button cannot select the contact.
        binding.customerContactRoleListItemLocationCountButton.visibility = if (item.locationRoles.isEmpty()) View.GONE else View.VISIBLE
        val rolesLayoutInflater = LayoutInflater.from(binding.customerContactRoleListItemRolesLayout.context)
        // Each role becomes one line. For example, role "Manager" with the primary flag gives
        // "Manager and Primary Contact at". The primary flag with no role gives "Primary Contact
        // at". "Manager" alone gives "Manager at", and neither gives "Contact at".
        item.locationRoles.forEach { locationRole ->
            val locationRoleBinding = ViewContactLocationRoleBinding.inflate(rolesLayoutInflater, binding.customerContactRoleListItemRolesLayout, false)
            val locationRoleBuilder = SpannableStringBuilder()

            // Set the role name
            if (!locationRole.role.isNullOrBlank()) {
                locationRoleBuilder.append(locationRole.role)
            }

            // Set the primary contact role
            if (locationRole.isPrimaryContact) {
                if (locationRoleBuilder.isNotEmpty()) {
                    locationRoleBuilder.append(" and ")
                }
                // The bold span covers only the appended words and leaves any role name before
                // them plain.
                locationRoleBuilder.append("Primary Contact", StyleSpan(Typeface.BOLD), 0)
            }

            // Add supplementary "at" text
            if (!locationRoleBuilder.isBlank()) {
                locationRoleBuilder.append(" at")
            } else {
                // This branch runs only when there is neither a role name nor the primary flag.
                locationRoleBuilder.append("Contact at", StyleSpan(Typeface.BOLD), 0)
            }

            // Add text to the views
            locationRoleBinding.contactLocationRoleViewRoleText.text = locationRoleBuilder
            locationRoleBinding.contactLocationRoleViewLocationText.text = locationRole.locationText

            // Add view to the UI
            binding.customerContactRoleListItemRolesLayout.addView(locationRoleBinding.root)
        }
    }
}
