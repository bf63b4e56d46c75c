/*
 * Inflates the R.layout.job_ps layout, or takes a root that is already inflated, and exposes each
 * required child view as a typed public final field next to a LinearLayout root. Both inflate
 * overloads end in bind. bind looks up thirty-eight view IDs beneath the root one after another
 * and passes them to the private constructor, so bind is the only way an instance is built. If any
 * lookup returns null, bind stops at that ID and throws a NullPointerException that names it, so a
 * partial binding is never returned. The object holds no state beyond these references, which are
 * set once and never changed.
 */
package com.bradetia.servicebridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.widget.SquareView;

/**
 * Immutable holder of the view references. It implements ViewBinding so generic code can reach the
 * root through getRoot, while callers of this class can use getRoot_2 to get the LinearLayout
 * type.
 */
public final class JobPsBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts the view it receives to LinearLayout, so a root of
   * any other type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field below is non-null once construction finishes, because bind calls the constructor
   * only after each lookup has returned a view.
   */
  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final LinearLayout LinearLayout06;

  @NonNull
  public final TextView TextView02;

  @NonNull
  public final TextView TextView03;

  @NonNull
  public final Button btJobEquipment;

  @NonNull
  public final Button btJobPartOfEquipment;

  @NonNull
  public final Button btJobPsSubmit;

  @NonNull
  public final Button btJobPsSubmitNot;

  @NonNull
  public final EditText etJobPsDesc;

  @NonNull
  public final EditText etJobPsPrice;

  @NonNull
  public final EditText etJobPsQuantityTop;

  @NonNull
  public final SquareView jobPsQuantityMinus;

  @NonNull
  public final SquareView jobPsQuantityPlus;

  @NonNull
  public final LinearLayout jobPsTaxLayout;

  @NonNull
  public final Spinner jobPsTaxSpinner;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout llAddress2;

  @NonNull
  public final LinearLayout llCustomFieldsContainer;

  @NonNull
  public final LinearLayout llJobPs;

  @NonNull
  public final LinearLayout llJobPsDescription;

  @NonNull
  public final LinearLayout llJobPsEquipment;

  @NonNull
  public final LinearLayout llJobPsPartOfEquipment;

  @NonNull
  public final LinearLayout llJobPsPrice;

  @NonNull
  public final LinearLayout llJobPsQuantityTopBox;

  @NonNull
  public final LinearLayout llJobPsTabs;

  @NonNull
  public final ListView lvJobPsKbList;

  @NonNull
  public final Spinner spJobPartOfEquipment;

  @NonNull
  public final ScrollView svJobPs;

  @NonNull
  public final ScrollView svJobPsCf;

  @NonNull
  public final ToggleButton tbPsCf;

  @NonNull
  public final ToggleButton tbPsGeneral;

  @NonNull
  public final ToggleButton tbPsKb;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvJobPsName;

  @NonNull
  public final TextView tvJobPsPriceDis;

  /**
   * Private, so instances come only from bind. It only stores its arguments and does no checks of
   * its own, because bind has already rejected nulls.
   */
  private JobPsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout01,
      @NonNull LinearLayout LinearLayout06, @NonNull TextView TextView02,
      @NonNull TextView TextView03, @NonNull Button btJobEquipment,
      @NonNull Button btJobPartOfEquipment, @NonNull Button btJobPsSubmit,
      @NonNull Button btJobPsSubmitNot, @NonNull EditText etJobPsDesc,
      @NonNull EditText etJobPsPrice, @NonNull EditText etJobPsQuantityTop,
      @NonNull SquareView jobPsQuantityMinus, @NonNull SquareView jobPsQuantityPlus,
      @NonNull LinearLayout jobPsTaxLayout, @NonNull Spinner jobPsTaxSpinner,
      @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout llAddress2, @NonNull LinearLayout llCustomFieldsContainer,
      @NonNull LinearLayout llJobPs, @NonNull LinearLayout llJobPsDescription,
      @NonNull LinearLayout llJobPsEquipment, @NonNull LinearLayout llJobPsPartOfEquipment,
      @NonNull LinearLayout llJobPsPrice, @NonNull LinearLayout llJobPsQuantityTopBox,
      @NonNull LinearLayout llJobPsTabs, @NonNull ListView lvJobPsKbList,
      @NonNull Spinner spJobPartOfEquipment, @NonNull ScrollView svJobPs,
      @NonNull ScrollView svJobPsCf, @NonNull ToggleButton tbPsCf,
      @NonNull ToggleButton tbPsGeneral, @NonNull ToggleButton tbPsKb, @NonNull TextView textView2,
      @NonNull TextView tvJobPsName, @NonNull TextView tvJobPsPriceDis) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.LinearLayout06 = LinearLayout06;
    this.TextView02 = TextView02;
    this.TextView03 = TextView03;
    this.btJobEquipment = btJobEquipment;
    this.btJobPartOfEquipment = btJobPartOfEquipment;
    this.btJobPsSubmit = btJobPsSubmit;
    this.btJobPsSubmitNot = btJobPsSubmitNot;
    this.etJobPsDesc = etJobPsDesc;
    this.etJobPsPrice = etJobPsPrice;
    this.etJobPsQuantityTop = etJobPsQuantityTop;
    this.jobPsQuantityMinus = jobPsQuantityMinus;
    this.jobPsQuantityPlus = jobPsQuantityPlus;
    this.jobPsTaxLayout = jobPsTaxLayout;
    this.jobPsTaxSpinner = jobPsTaxSpinner;
    this.linearLayout10 = linearLayout10;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout5 = linearLayout5;
    this.llAddress2 = llAddress2;
    this.llCustomFieldsContainer = llCustomFieldsContainer;
    this.llJobPs = llJobPs;
    this.llJobPsDescription = llJobPsDescription;
    this.llJobPsEquipment = llJobPsEquipment;
    this.llJobPsPartOfEquipment = llJobPsPartOfEquipment;
    this.llJobPsPrice = llJobPsPrice;
    this.llJobPsQuantityTopBox = llJobPsQuantityTopBox;
    this.llJobPsTabs = llJobPsTabs;
    this.lvJobPsKbList = lvJobPsKbList;
    this.spJobPartOfEquipment = spJobPartOfEquipment;
    this.svJobPs = svJobPs;
    this.svJobPsCf = svJobPsCf;
    this.tbPsCf = tbPsCf;
    this.tbPsGeneral = tbPsGeneral;
    this.tbPsKb = tbPsKb;
    this.textView2 = textView2;
    this.tvJobPsName = tvJobPsName;
    this.tvJobPsPriceDis = tvJobPsPriceDis;
  }

  /**
   * Meets the ViewBinding contract with the broader View type by delegating to getRoot_2, so both
   * accessors return the same object.
   */
  @Override
  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  /**
   * Returns the root with its concrete LinearLayout type, which saves callers a cast when they
   * need LinearLayout methods.
   */
  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, LayoutInflater does not turn
   * the layout_ attributes on the root element into layout params.
   */
  @NonNull
  public static JobPsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.job_ps and binds it. Passing attachToParent as true needs a non-null parent,
   * because the method then calls parent.addView on it.
   */
  @NonNull
  public static JobPsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the parent build the root's
    // layout params while inflate still returns the inflated root itself. With true it would
    // return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.job_ps, parent, false);
    // Attaching as a separate step gives the same view tree as inflating with attachToRoot true,
    // yet keeps the reference to the inflated root that bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if an ID is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves every required child of a job_ps root in a fixed order and then builds the binding.
   * Each lookup goes through ViewBindings.findChildViewById, which searches the root's descendants
   * and skips the root itself, so the root's own ID plays no part.
   */
  @NonNull
  public static JobPsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is reassigned before each lookup, so when a
    // lookup fails it still identifies the view that was not found.
    int id;
    // Labeled block: any null lookup breaks out to the error code after the block, and only the
    // return at the end of the block leaves bind normally. For example, if LinearLayout01 resolves
    // but LinearLayout06 does not, the break happens with id equal to R.id.LinearLayout06, and
    // none of the later IDs are tried.
    missingId: {
      id = R.id.LinearLayout01;
      // Each result is cast to the field's type before the null check. A view that exists under
      // this ID but has an incompatible class therefore throws ClassCastException rather than the
      // missing-view error.
      LinearLayout LinearLayout01 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.LinearLayout06;
      LinearLayout LinearLayout06 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout06 == null) {
        break missingId;
      }

      id = R.id.TextView02;
      TextView TextView02 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView02 == null) {
        break missingId;
      }

      id = R.id.TextView03;
      TextView TextView03 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.bt_job_equipment;
      Button btJobEquipment = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobEquipment == null) {
        break missingId;
      }

      id = R.id.bt_job_part_of_equipment;
      Button btJobPartOfEquipment = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobPartOfEquipment == null) {
        break missingId;
      }

      id = R.id.bt_job_ps_submit;
      Button btJobPsSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobPsSubmit == null) {
        break missingId;
      }

      id = R.id.bt_job_ps_submit_not;
      Button btJobPsSubmitNot = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btJobPsSubmitNot == null) {
        break missingId;
      }

      id = R.id.et_job_ps_desc;
      EditText etJobPsDesc = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etJobPsDesc == null) {
        break missingId;
      }

      id = R.id.et_job_ps_price;
      EditText etJobPsPrice = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etJobPsPrice == null) {
        break missingId;
      }

      id = R.id.et_job_ps_quantity_top;
      EditText etJobPsQuantityTop = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etJobPsQuantityTop == null) {
        break missingId;
      }

      // SquareView is the app's own widget class. The layout element with this ID must be a
      // SquareView or a subclass of it for this cast to succeed.
      id = R.id.job_ps_quantity_minus;
      SquareView jobPsQuantityMinus = (SquareView) ViewBindings.findChildViewById(rootView, id);
      if (jobPsQuantityMinus == null) {
        break missingId;
      }

      id = R.id.job_ps_quantity_plus;
      SquareView jobPsQuantityPlus = (SquareView) ViewBindings.findChildViewById(rootView, id);
      if (jobPsQuantityPlus == null) {
        break missingId;
      }

      id = R.id.job_ps_tax_layout;
      LinearLayout jobPsTaxLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (jobPsTaxLayout == null) {
        break missingId;
      }

      id = R.id.job_ps_tax_spinner;
      Spinner jobPsTaxSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (jobPsTaxSpinner == null) {
        break missingId;
      }

      // Which missing ID gets reported depends only on this fixed sequence. If both linearLayout10
      // and ll_address2 are absent, only linearLayout10 is named.
      id = R.id.linearLayout10;
      LinearLayout linearLayout10 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.ll_address2;
      LinearLayout llAddress2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAddress2 == null) {
        break missingId;
      }

      id = R.id.ll_custom_fields_container;
      LinearLayout llCustomFieldsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCustomFieldsContainer == null) {
        break missingId;
      }

      id = R.id.ll_job_ps;
      LinearLayout llJobPs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobPs == null) {
        break missingId;
      }

      id = R.id.ll_job_ps_description;
      LinearLayout llJobPsDescription = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobPsDescription == null) {
        break missingId;
      }

      id = R.id.ll_job_ps_equipment;
      LinearLayout llJobPsEquipment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobPsEquipment == null) {
        break missingId;
      }

      id = R.id.ll_job_ps_part_of_equipment;
      LinearLayout llJobPsPartOfEquipment = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobPsPartOfEquipment == null) {
        break missingId;
      }

      id = R.id.ll_job_ps_price;
      LinearLayout llJobPsPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobPsPrice == null) {
        break missingId;
      }

      id = R.id.ll_job_ps_quantity_top_box;
      LinearLayout llJobPsQuantityTopBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobPsQuantityTopBox == null) {
        break missingId;
      }

      id = R.id.ll_job_ps_tabs;
      LinearLayout llJobPsTabs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llJobPsTabs == null) {
        break missingId;
      }

      id = R.id.lv_job_ps_kb_list;
      ListView lvJobPsKbList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvJobPsKbList == null) {
        break missingId;
      }

      id = R.id.sp_job_part_of_equipment;
      Spinner spJobPartOfEquipment = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spJobPartOfEquipment == null) {
        break missingId;
      }

      id = R.id.sv_job_ps;
      ScrollView svJobPs = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svJobPs == null) {
        break missingId;
      }

      id = R.id.sv_job_ps_cf;
      ScrollView svJobPsCf = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (svJobPsCf == null) {
        break missingId;
      }

      id = R.id.tb_ps_cf;
      ToggleButton tbPsCf = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (tbPsCf == null) {
        break missingId;
      }

      id = R.id.tb_ps_general;
      ToggleButton tbPsGeneral = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (tbPsGeneral == null) {
        break missingId;
      }

      id = R.id.tb_ps_kb;
      ToggleButton tbPsKb = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (tbPsKb == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_job_ps_name;
      TextView tvJobPsName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJobPsName == null) {
        break missingId;
      }

      id = R.id.tv_job_ps_price_dis;
      TextView tvJobPsPriceDis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJobPsPriceDis == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to LinearLayout as the last
      // step, so a root of another type fails only after all children were found.
      return new JobPsBinding((LinearLayout) rootView, LinearLayout01, LinearLayout06, TextView02,
          TextView03, btJobEquipment, btJobPartOfEquipment, btJobPsSubmit, btJobPsSubmitNot,
          etJobPsDesc, etJobPsPrice, etJobPsQuantityTop, jobPsQuantityMinus, jobPsQuantityPlus,
          jobPsTaxLayout, jobPsTaxSpinner, linearLayout10, linearLayout2, linearLayout3,
          linearLayout5, llAddress2, llCustomFieldsContainer, llJobPs, llJobPsDescription,
          llJobPsEquipment, llJobPsPartOfEquipment, llJobPsPrice, llJobPsQuantityTopBox,
          llJobPsTabs, lvJobPsKbList, spJobPartOfEquipment, svJobPs, svJobPsCf, tbPsCf, tbPsGeneral,
          tbPsKb, textView2, tvJobPsName, tvJobPsPriceDis);
    }
    // getResourceName turns the integer ID into its full package:type/entry resource name, so the
    // message shows a readable name instead of a number. It throws Resources.NotFoundException if
    // the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the NonNull contract on bind and on both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
