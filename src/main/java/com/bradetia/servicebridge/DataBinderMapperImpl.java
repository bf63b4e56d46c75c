/*
 * Connects the androidx data binding library to this app's layouts. Given a layout resource id and
 * the root view inflated from it, it builds the matching binding object. Three static tables drive
 * the lookups; they are filled once in static initialisers and only read afterwards. One turns
 * resource ids into small local case numbers, one turns root-view tags back into resource ids, and
 * one turns variable ids into names. For layouts that have both a default and an sw720dp variant,
 * the view tag decides which binding class is built. An unknown layout yields 0 or null rather
 * than an error. A known layout with a missing or unexpected tag throws.
 */
package com.bradetia.servicebridge;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradetia.servicebridge.databinding.FragmentAboutBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentAddRoleBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentContactEditBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentCustomerCreateBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentCustomerEditBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentCustomerSearchBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentDeviceRegistrationBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentJobAssetListBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentJobTabJobTodoItemListBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentJobTodoItemDetailsBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentLocationEditBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentLocationSearchBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentManualCardPaymentBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentManualCardPaymentBindingSw720dpImpl;
import com.bradetia.servicebridge.databinding.FragmentNewSavedCardBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentNewSavedCardBindingSw720dpImpl;
import com.bradetia.servicebridge.databinding.FragmentNonCardPaymentBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentNonCardPaymentBindingSw720dpImpl;
import com.bradetia.servicebridge.databinding.FragmentPaymentHistoryBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentPaymentMethodBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentPaymentSuccessBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentPaymentSuccessBindingSw720dpImpl;
import com.bradetia.servicebridge.databinding.FragmentPinLoginBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentSavedCardEditBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentSavedCardEditBindingSw720dpImpl;
import com.bradetia.servicebridge.databinding.FragmentSavedCardListBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentSavedCardPaymentBindingImpl;
import com.bradetia.servicebridge.databinding.FragmentSavedCardPaymentBindingSw720dpImpl;
import com.bradetia.servicebridge.databinding.LauncherBindingImpl;
import com.bradetia.servicebridge.databinding.LayoutContactCardBindingImpl;
import com.bradetia.servicebridge.databinding.LayoutToolbarBindingImpl;
import com.bradetia.servicebridge.databinding.ListItemJobTodoItemBindingImpl;
import com.bradetia.servicebridge.databinding.ListItemJobTodoItemLabelNotEditableBindingImpl;
import com.bradetia.servicebridge.databinding.ListItemSavedCardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers for the switch in getDataBinder, one per layout, running from 1 to 28. 0 is
   * left unused because it is what the lookup table returns for a resource id it does not hold.
   */
  private static final int LAYOUT_FRAGMENTABOUT = 1;

  private static final int LAYOUT_FRAGMENTADDROLE = 2;

  private static final int LAYOUT_FRAGMENTCONTACTEDIT = 3;

  private static final int LAYOUT_FRAGMENTCUSTOMERCREATE = 4;

  private static final int LAYOUT_FRAGMENTCUSTOMEREDIT = 5;

  private static final int LAYOUT_FRAGMENTCUSTOMERSEARCH = 6;

  private static final int LAYOUT_FRAGMENTDEVICEREGISTRATION = 7;

  private static final int LAYOUT_FRAGMENTJOBASSETLIST = 8;

  private static final int LAYOUT_FRAGMENTJOBTABJOBTODOITEMLIST = 9;

  private static final int LAYOUT_FRAGMENTJOBTODOITEMDETAILS = 10;

  private static final int LAYOUT_FRAGMENTLOCATIONEDIT = 11;

  private static final int LAYOUT_FRAGMENTLOCATIONSEARCH = 12;

  /**
   * This layout and five others below (new saved card, non-card payment, payment success, saved
   * card edit, saved card payment) each come in a default and an sw720dp variant. Each still keeps
   * a single case number, and the root view's tag picks the variant.
   */
  private static final int LAYOUT_FRAGMENTMANUALCARDPAYMENT = 13;

  private static final int LAYOUT_FRAGMENTNEWSAVEDCARD = 14;

  private static final int LAYOUT_FRAGMENTNONCARDPAYMENT = 15;

  private static final int LAYOUT_FRAGMENTPAYMENTHISTORY = 16;

  private static final int LAYOUT_FRAGMENTPAYMENTMETHOD = 17;

  private static final int LAYOUT_FRAGMENTPAYMENTSUCCESS = 18;

  private static final int LAYOUT_FRAGMENTPINLOGIN = 19;

  private static final int LAYOUT_FRAGMENTSAVEDCARDEDIT = 20;

  private static final int LAYOUT_FRAGMENTSAVEDCARDLIST = 21;

  private static final int LAYOUT_FRAGMENTSAVEDCARDPAYMENT = 22;

  private static final int LAYOUT_LAUNCHER = 23;

  private static final int LAYOUT_LAYOUTCONTACTCARD = 24;

  private static final int LAYOUT_LAYOUTTOOLBAR = 25;

  private static final int LAYOUT_LISTITEMJOBTODOITEM = 26;

  private static final int LAYOUT_LISTITEMJOBTODOITEMLABELNOTEDITABLE = 27;

  /**
   * Highest case number. A new layout needs the next number, a put in the static block below, a
   * case in getDataBinder and its tags in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_LISTITEMSAVEDCARD = 28;

  /**
   * Resource id to case number table. SparseIntArray.get returns 0 for absent keys, which is why
   * the case numbers start at 1. The capacity of 28 matches the one entry per layout put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Each resource id is registered once, so an sw720dp variant, which shares its layout's
    // resource id, needs no separate entry here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_role, LAYOUT_FRAGMENTADDROLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact_edit, LAYOUT_FRAGMENTCONTACTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_create, LAYOUT_FRAGMENTCUSTOMERCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_edit, LAYOUT_FRAGMENTCUSTOMEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_search, LAYOUT_FRAGMENTCUSTOMERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_registration, LAYOUT_FRAGMENTDEVICEREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_asset_list, LAYOUT_FRAGMENTJOBASSETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_tab_job_todo_item_list, LAYOUT_FRAGMENTJOBTABJOBTODOITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_todo_item_details, LAYOUT_FRAGMENTJOBTODOITEMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_edit, LAYOUT_FRAGMENTLOCATIONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_search, LAYOUT_FRAGMENTLOCATIONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_card_payment, LAYOUT_FRAGMENTMANUALCARDPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_saved_card, LAYOUT_FRAGMENTNEWSAVEDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_non_card_payment, LAYOUT_FRAGMENTNONCARDPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_history, LAYOUT_FRAGMENTPAYMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_method, LAYOUT_FRAGMENTPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_success, LAYOUT_FRAGMENTPAYMENTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin_login, LAYOUT_FRAGMENTPINLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_saved_card_edit, LAYOUT_FRAGMENTSAVEDCARDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_saved_card_list, LAYOUT_FRAGMENTSAVEDCARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_saved_card_payment, LAYOUT_FRAGMENTSAVEDCARDPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.launcher, LAYOUT_LAUNCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_contact_card, LAYOUT_LAYOUTCONTACTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_job_todo_item, LAYOUT_LISTITEMJOBTODOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_job_todo_item_label_not_editable, LAYOUT_LISTITEMJOBTODOITEMLABELNOTEDITABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_saved_card, LAYOUT_LISTITEMSAVEDCARD);
  }

  /**
   * Lists the mappers this one depends on: a single new instance of the base adapters mapper from
   * the data binding library, created afresh on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a variable id into its name through InnerBrLookup, so 2 gives "model". Ids outside 0 to
   * 3 give null, since SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds the binding for a single root view. The layout id is first narrowed to a case number,
   * and then the root view's tag, which must exactly equal the string for one variant of that
   * layout, picks the binding class. Example: the tag "layout-sw720dp/fragment_new_saved_card_0"
   * with the fragment_new_saved_card resource id gives case 14. It fails the default check, passes
   * the sw720dp one and returns FragmentNewSavedCardBindingSw720dpImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // 0 here means the resource id is not one of this mapper's 28 layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout this mapper does not know skips the tag checks and yields null instead of an
    // exception.
    if(localizedLayoutId > 0) {
      // The tag is only read once the layout is known. For such a layout, a missing tag is an
      // error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag with equals against fixed strings. It either returns a new
      // binding or throws IllegalArgumentException naming the layout and the tag received, so no
      // case falls through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          // The message is built by StringConcatHelper, so any tag object, not only a String,
          // appears in its string form after "Received: ".
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_about is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTADDROLE: {
          if ("layout/fragment_add_role_0".equals(tag)) {
            return new FragmentAddRoleBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_add_role is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCONTACTEDIT: {
          if ("layout/fragment_contact_edit_0".equals(tag)) {
            return new FragmentContactEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_contact_edit is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCUSTOMERCREATE: {
          if ("layout/fragment_customer_create_0".equals(tag)) {
            return new FragmentCustomerCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_customer_create is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCUSTOMEREDIT: {
          if ("layout/fragment_customer_edit_0".equals(tag)) {
            return new FragmentCustomerEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_customer_edit is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCUSTOMERSEARCH: {
          if ("layout/fragment_customer_search_0".equals(tag)) {
            return new FragmentCustomerSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_customer_search is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTDEVICEREGISTRATION: {
          if ("layout/fragment_device_registration_0".equals(tag)) {
            return new FragmentDeviceRegistrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_device_registration is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTJOBASSETLIST: {
          if ("layout/fragment_job_asset_list_0".equals(tag)) {
            return new FragmentJobAssetListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_job_asset_list is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTJOBTABJOBTODOITEMLIST: {
          if ("layout/fragment_job_tab_job_todo_item_list_0".equals(tag)) {
            return new FragmentJobTabJobTodoItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_job_tab_job_todo_item_list is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTJOBTODOITEMDETAILS: {
          if ("layout/fragment_job_todo_item_details_0".equals(tag)) {
            return new FragmentJobTodoItemDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_job_todo_item_details is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLOCATIONEDIT: {
          if ("layout/fragment_location_edit_0".equals(tag)) {
            return new FragmentLocationEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_location_edit is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTLOCATIONSEARCH: {
          if ("layout/fragment_location_search_0".equals(tag)) {
            return new FragmentLocationSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_location_search is invalid. Received: ", tag));
        }
        // This case accepts two tags. Here and in the payment success case the sw720dp tag is
        // tested first; the other dual-variant cases test the default tag first. Because the two
        // strings differ, the order does not change which class is returned.
        case  LAYOUT_FRAGMENTMANUALCARDPAYMENT: {
          if ("layout-sw720dp/fragment_manual_card_payment_0".equals(tag)) {
            return new FragmentManualCardPaymentBindingSw720dpImpl(component, view);
          }
          if ("layout/fragment_manual_card_payment_0".equals(tag)) {
            return new FragmentManualCardPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_manual_card_payment is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTNEWSAVEDCARD: {
          if ("layout/fragment_new_saved_card_0".equals(tag)) {
            return new FragmentNewSavedCardBindingImpl(component, view);
          }
          if ("layout-sw720dp/fragment_new_saved_card_0".equals(tag)) {
            return new FragmentNewSavedCardBindingSw720dpImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_new_saved_card is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTNONCARDPAYMENT: {
          if ("layout/fragment_non_card_payment_0".equals(tag)) {
            return new FragmentNonCardPaymentBindingImpl(component, view);
          }
          if ("layout-sw720dp/fragment_non_card_payment_0".equals(tag)) {
            return new FragmentNonCardPaymentBindingSw720dpImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_non_card_payment is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPAYMENTHISTORY: {
          if ("layout/fragment_payment_history_0".equals(tag)) {
            return new FragmentPaymentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_payment_history is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPAYMENTMETHOD: {
          if ("layout/fragment_payment_method_0".equals(tag)) {
            return new FragmentPaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_payment_method is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPAYMENTSUCCESS: {
          if ("layout-sw720dp/fragment_payment_success_0".equals(tag)) {
            return new FragmentPaymentSuccessBindingSw720dpImpl(component, view);
          }
          if ("layout/fragment_payment_success_0".equals(tag)) {
            return new FragmentPaymentSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_payment_success is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTPINLOGIN: {
          if ("layout/fragment_pin_login_0".equals(tag)) {
            return new FragmentPinLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_pin_login is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSAVEDCARDEDIT: {
          if ("layout/fragment_saved_card_edit_0".equals(tag)) {
            return new FragmentSavedCardEditBindingImpl(component, view);
          }
          if ("layout-sw720dp/fragment_saved_card_edit_0".equals(tag)) {
            return new FragmentSavedCardEditBindingSw720dpImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_saved_card_edit is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSAVEDCARDLIST: {
          if ("layout/fragment_saved_card_list_0".equals(tag)) {
            return new FragmentSavedCardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_saved_card_list is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSAVEDCARDPAYMENT: {
          if ("layout/fragment_saved_card_payment_0".equals(tag)) {
            return new FragmentSavedCardPaymentBindingImpl(component, view);
          }
          if ("layout-sw720dp/fragment_saved_card_payment_0".equals(tag)) {
            return new FragmentSavedCardPaymentBindingSw720dpImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for fragment_saved_card_payment is invalid. Received: ", tag));
        }
        case  LAYOUT_LAUNCHER: {
          if ("layout/launcher_0".equals(tag)) {
            return new LauncherBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for launcher is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTCONTACTCARD: {
          if ("layout/layout_contact_card_0".equals(tag)) {
            return new LayoutContactCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for layout_contact_card is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for layout_toolbar is invalid. Received: ", tag));
        }
        // The two job to-do list item layouts are separate layouts with their own case numbers and
        // tags, not variants of one layout.
        case  LAYOUT_LISTITEMJOBTODOITEM: {
          if ("layout/list_item_job_todo_item_0".equals(tag)) {
            return new ListItemJobTodoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for list_item_job_todo_item is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMJOBTODOITEMLABELNOTEDITABLE: {
          if ("layout/list_item_job_todo_item_label_not_editable_0".equals(tag)) {
            return new ListItemJobTodoItemLabelNotEditableBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for list_item_job_todo_item_label_not_editable is invalid. Received: ", tag));
        }
        case  LAYOUT_LISTITEMSAVEDCARD: {
          if ("layout/list_item_saved_card_0".equals(tag)) {
            return new ListItemSavedCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringConcatHelper.concat("The tag for list_item_saved_card is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the resource id had no case number, because the table yields either 0 or 1
    // to 28 and every case either returns or throws.
    return null;
  }

  /**
   * Turns a root-view tag into its layout resource id, or 0 for a null or unknown tag. Both
   * variant tags of a layout give the same id. For example, "layout/fragment_payment_success_0"
   * and "layout-sw720dp/fragment_payment_success_0" both give R.layout.fragment_payment_success.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the found id. A null result means the tag is not in the table and becomes 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a binding that spans several root views. A null or empty array gives null. For a
   * known layout only the first view's tag is read, and it must be non-null. The switch has no
   * cases, so every call that gets past the tag check returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same narrowing as the single-view overload: a resource id outside the table gives 0 and
    // leads straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Variable id to variable name table read by convertBrIdToString. Only ids 0 to 3 are filled,
   * and the private constructor keeps the class from being instantiated.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // The ids are dense from 0, matching the capacity of 4 given to the array.
      sKeys.put(0, "_all");
      sKeys.put(1, "contactItem");
      sKeys.put(2, "model");
      sKeys.put(3, "titleText");
    }

    /**
     * Private constructor, since the class only holds the static table.
     */
    private InnerBrLookup() {}
  }

  /**
   * Tag to resource id table read by getLayoutId. It holds 34 tags for 28 layouts: six layouts
   * have both a default and an sw720dp tag, and both tags map to the same resource id.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Each tag has the form folder/layoutName_0 and must equal, character for character, the
      // string checked in the matching getDataBinder case. If it does not, a tag found here would
      // make getDataBinder throw IllegalArgumentException for that layout.
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_add_role_0", R.layout.fragment_add_role);
      sKeys.put("layout/fragment_contact_edit_0", R.layout.fragment_contact_edit);
      sKeys.put("layout/fragment_customer_create_0", R.layout.fragment_customer_create);
      sKeys.put("layout/fragment_customer_edit_0", R.layout.fragment_customer_edit);
      sKeys.put("layout/fragment_customer_search_0", R.layout.fragment_customer_search);
      sKeys.put("layout/fragment_device_registration_0", R.layout.fragment_device_registration);
      sKeys.put("layout/fragment_job_asset_list_0", R.layout.fragment_job_asset_list);
      sKeys.put("layout/fragment_job_tab_job_todo_item_list_0", R.layout.fragment_job_tab_job_todo_item_list);
      sKeys.put("layout/fragment_job_todo_item_details_0", R.layout.fragment_job_todo_item_details);
      sKeys.put("layout/fragment_location_edit_0", R.layout.fragment_location_edit);
      sKeys.put("layout/fragment_location_search_0", R.layout.fragment_location_search);
      // Both tags of a dual-variant layout map to one resource id, so the variant is lost here and
      // is only recovered when getDataBinder reads the tag again.
      sKeys.put("layout-sw720dp/fragment_manual_card_payment_0", R.layout.fragment_manual_card_payment);
      sKeys.put("layout/fragment_manual_card_payment_0", R.layout.fragment_manual_card_payment);
      sKeys.put("layout/fragment_new_saved_card_0", R.layout.fragment_new_saved_card);
      sKeys.put("layout-sw720dp/fragment_new_saved_card_0", R.layout.fragment_new_saved_card);
      sKeys.put("layout/fragment_non_card_payment_0", R.layout.fragment_non_card_payment);
      sKeys.put("layout-sw720dp/fragment_non_card_payment_0", R.layout.fragment_non_card_payment);
      sKeys.put("layout/fragment_payment_history_0", R.layout.fragment_payment_history);
      sKeys.put("layout/fragment_payment_method_0", R.layout.fragment_payment_method);
      sKeys.put("layout-sw720dp/fragment_payment_success_0", R.layout.fragment_payment_success);
      sKeys.put("layout/fragment_payment_success_0", R.layout.fragment_payment_success);
      sKeys.put("layout/fragment_pin_login_0", R.layout.fragment_pin_login);
      sKeys.put("layout/fragment_saved_card_edit_0", R.layout.fragment_saved_card_edit);
      sKeys.put("layout-sw720dp/fragment_saved_card_edit_0", R.layout.fragment_saved_card_edit);
      sKeys.put("layout/fragment_saved_card_list_0", R.layout.fragment_saved_card_list);
      sKeys.put("layout/fragment_saved_card_payment_0", R.layout.fragment_saved_card_payment);
      sKeys.put("layout-sw720dp/fragment_saved_card_payment_0", R.layout.fragment_saved_card_payment);
      sKeys.put("layout/launcher_0", R.layout.launcher);
      sKeys.put("layout/layout_contact_card_0", R.layout.layout_contact_card);
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
      sKeys.put("layout/list_item_job_todo_item_0", R.layout.list_item_job_todo_item);
      sKeys.put("layout/list_item_job_todo_item_label_not_editable_0", R.layout.list_item_job_todo_item_label_not_editable);
      sKeys.put("layout/list_item_saved_card_0", R.layout.list_item_saved_card);
    }

    /**
     * Private constructor, since the class is only a holder for sKeys.
     */
    private InnerLayoutIdLookup() {}
  }
}
