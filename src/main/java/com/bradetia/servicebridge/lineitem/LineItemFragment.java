/*
 * Shows one service schedule line item, taken from the static _item, as an editable form of price,
 * quantity, description and, in global tax mode, a tax code, and hands the edited values back
 * through getters. retrieveDataRunnable sets _isGlobalTaxMode, _taxMap and _equipmentItem, and
 * onContentViewCreated reads them to decide whether the tax picker appears, so the tax section
 * stays hidden unless that runnable has run first. Submit and cancel only notify the listener
 * given to setListener; reading the entered values through getPrice, getQuantity, getDescription
 * and getGlobalTaxCode is left to that listener.
 */
package com.bradetia.servicebridge.lineitem;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;


import com.bradetia.IServiceBridge.data.entity.EquipmentItem;
import com.bradetia.IServiceBridge.data.entity.TaxCode;
import com.bradetia.core.applciation.CoreApplication;
import com.bradetia.sb.helpers.StringHelper;
import com.bradetia.sb.ui.fragment.StateFragment;
import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.client.AppGlobal;
import com.bradetia.servicebridge.devicesetting.DeviceSettingService;
import com.bradetia.servicebridge.equipment.serviceschedule.entity.ServiceScheduleItem;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineItemFragment extends StateFragment
{
	public interface LineItemFragmentListener
	{
		void onSubmitClicked();
		void onCancelClicked();
	}
	
	/**
	 * Used by alterQuantity: beforeAlterCheck decides from the parsed leading number whether a
	 * change is allowed at all, and alter returns the new number; a false check makes
	 * alterQuantity return null.
	 */
	public interface AlterQuantityDelegate
	{
		int alter(int quantityInteger);
		boolean beforeAlterCheck(int quantityInteger);
	}
	
	public static final String ARG_SHOW_EDIT_BUTTONS = "com.bradetia.ServiceBridge.lineitem.LineItemFragment.ARG_SHOW_EDIT_BUTTONS";
	
	/**
	 * Static and public: callers must set it before the view is created, since
	 * onContentViewCreated and retrieveDataRunnable dereference it without a null check.
	 */
	public static ServiceScheduleItem _item;
	
	private LineItemFragmentListener _listener;
	private boolean _showEditButtons;
	
	/**
	 * True only when onCreate got no saved state, so the edit fields are filled from _item once
	 * and restored text is not overwritten after recreation.
	 */
	private boolean _initialStart;
	private EditText _priceEdit, _quantityEdit, _descriptionEdit;
	
	private boolean _isGlobalTaxMode;
	private EquipmentItem _equipmentItem;
	private TaxCode _selectedTaxCode;
	private Map<Long, TaxCode> _taxMap = new HashMap<>();
	
	/**
	 * Appends a filter after the existing ones that limits the number text to at most 6 digits
	 * before the decimal point and 7 after it.
	 */
	public static void addNumberInputFilter(EditText editText)
	{
		InputFilter[] filters = editText.getFilters();
		InputFilter[] new_filters = new InputFilter[filters.length + 1];
		
		System.arraycopy(filters, 0, new_filters, 0, filters.length);
		
		new_filters[filters.length] = new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				// The filter sees only the change, so it first builds the text as it would be
				// after the edit: the kept prefix, the inserted range, then the kept suffix.
				String newVal = dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend);
				
				try
				{
					// a deletion of the decimal point is undone when it would make the integer part too long
					boolean beforeDecimal = (start - end) == 0 && dest.subSequence(dstart, dend).toString().equals(".");
					
					// Example: deleting the point from '123456.5' gives newVal '1234565', a
					// 7-digit integer part, so '.' is returned as the replacement and the deletion
					// is undone. split drops trailing empty strings, so '5.' yields just ['5'].
					String[] split = newVal.split("\\.");
					if(split.length > 0 && split[0].length() > 6)
					{
						return beforeDecimal ? "." : "";
					}
					
					// Example: '1.12345678' has an 8-digit fraction, so the insert is refused by
					// returning an empty replacement.
					if(split.length > 1 && split[1].length() > 7)
					{
						return "";
					}
				}
				catch(Exception ex)
				{
				
				}
				
				// Null accepts the edit unchanged, which is also the outcome when building or
				// splitting the text throws.
				return null;
			}
		};
		
		editText.setFilters(new_filters);
	}
	
	/**
	 * Changes the leading integer of the quantity text through the delegate, keeping any trailing
	 * non-digit text; null tells the caller to leave the field as it is.
	 */
	public static String alterQuantity(String quantity, AlterQuantityDelegate delegate)
	{
		if(quantity.length() > 0)
		{
			// look for first non-number character in string (look for a letter "2b"->"b" (returns startpos of "b"))
			int startpos = -1;
			// A decimal point or minus sign counts as a non-digit here, so '12.5' is treated as 12
			// followed by '.5'.
			for(int i = 0; i < quantity.length(); i++)
			{
				char ch = quantity.charAt(i);
				if(ch < '0' || ch > '9')
				{
					startpos = i;
					
					break;
				}
			}
			
			if(startpos == -1)
			{
				// no symbol found, string is a number
				
				try
				{
					// A digit run too long for an int, such as '99999999999', throws here and
					// falls through to the final return null.
					Integer number = Integer.parseInt(quantity);
					if(delegate.beforeAlterCheck(number))
					{
						return String.valueOf(delegate.alter(number));
					}
					else
					{
						return null;
					}
				}
				catch(Exception ex)
				{
					// parse error
				}
			}
			else if(startpos > 0)
			{
				// symbol found, divide into string into symbol (non-digit) and number
				String quantityString = quantity.substring(0, startpos);
				String alterString = quantity.length() > startpos ? quantity.substring(startpos) : "";
				
				try
				{
					// Example with the plus delegate: '2b' splits into 2 and 'b' and becomes '3b';
					// '12.5' becomes '13.5'.
					Integer quantityInteger = Integer.parseInt(quantityString);
					
					if(delegate.beforeAlterCheck(quantityInteger))
					{
						return String.valueOf(delegate.alter(quantityInteger)) + alterString;
					}
					else
					{
						return null;
					}
				}
				catch(Exception ex)
				{
					// parse error
				}
			}
			else if(startpos == 0)
			{
				// first character is symbol
				
				if(delegate.beforeAlterCheck(0))
				{
					// No leading number is taken as 0 and the whole text is kept after it: plus
					// turns 'b' into '1b', while the minus check rejects 0 and returns null.
					return String.valueOf(delegate.alter(0)) + quantity;
				}
				else
				{
					return null;
				}
			}
		}
		else
		{
			// string empty
			if(delegate.beforeAlterCheck(0))
			{
				// Empty text is treated as 0, so plus gives '1' and minus gives null.
				return String.valueOf(delegate.alter(0));
			}
			else
			{
				return null;
			}
		}
		
		return null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(savedInstanceState == null)
		{
			_initialStart = true;
		}
		
		Bundle args = getArguments();
		if(args != null)
		{
			_showEditButtons = args.getBoolean(ARG_SHOW_EDIT_BUTTONS);
		}
	}
	
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container)
	{
		return inflater.inflate(R.layout.fragment_line_item, container, false);
	}
	
	@Override
	public void onContentViewCreated(View view)
	{
		super.onContentViewCreated(view);
		
		if(_showEditButtons)
		{
			view.findViewById(R.id.line_item_fragment_edit_button_layout).setVisibility(View.VISIBLE);
			
			Button submitButton = (Button)view.findViewById(R.id.line_item_fragment_submit_button);
			submitButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					_listener.onSubmitClicked();
				}
			});

			// Items that already carry a database id get the ' Save ' label instead of the
			// layout's default.
			if (_item.getDBEntityId() != null)
			{
				submitButton.setText(" Save ");
			}

			View cancelButton = view.findViewById(R.id.line_item_fragment_submit_cancel);
			cancelButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					_listener.onCancelClicked();
				}
			});
		}
		
		String sku = _item.getSku();
		String name = "";
		
		// The SKU is bolded only when it has non-blank text; example: SKU 'A1' and name 'Filter'
		// give '<b>A1</b> - Filter'.
		if(sku != null && sku.trim().length() > 0)
		{
			name += "<b>" + sku + "</b> - ";
		}
		
		name += _item.getName();
		
		// name textview
		TextView nameTextView = (TextView)view.findViewById(R.id.line_item_fragment_name);
		nameTextView.setText(Html.fromHtml(name));
		
		_priceEdit = (EditText)view.findViewById(R.id.line_item_price_edit);
		_quantityEdit = (EditText)view.findViewById(R.id.line_item_quantity_edit);
		_descriptionEdit = (EditText)view.findViewById(R.id.line_item_description_edit);
		
		if(_initialStart)
		{
			_priceEdit.setText(StringHelper.formatCurrencyEdit(_item.getPrice()));
			_quantityEdit.setText(StringHelper.formatQuantityEdit(_item.getQuantity()));
			_descriptionEdit.setText(_item.getDescription());
		}
		
		// The filters are added after the initial setText, so the values loaded from _item are not
		// checked against the digit limits.
		addNumberInputFilter(_priceEdit);
		addNumberInputFilter(_quantityEdit);
		
		// The tax picker appears only in global tax mode and when the equipment's service schedule
		// tax calculation type is not 2; _equipmentItem is loaded in the same branch of
		// retrieveDataRunnable that sets the mode.
		if(_isGlobalTaxMode && _equipmentItem.ServiceSchedule.getTaxCalculationType() != 2)
		{

			view.findViewById(R.id.line_item_fragment_tax_layout).setVisibility(View.VISIBLE);

			final String taxString;

			// _selectedTaxCode starts as the item's current code: an id missing from _taxMap shows
			// '<None>' and sets the selection to null, while an id of 0 or less shows '<None>'
			// without touching it.
			if (_item.getTaxCodeId() > 0)
			{
				TaxCode taxCode = _taxMap.get(_item.getTaxCodeId());
				_selectedTaxCode = taxCode;
				taxString = taxCode != null ? taxCode.getTaxCodeName() + " - " + StringHelper.formatReal(taxCode.getTaxRate()) + "%" : "<None>";
			}
			else
			{
				taxString = "<None>";
			}

			final TextView taxText = (TextView)view.findViewById(R.id.line_item_fragment_tax_text);
			taxText.setText(taxString);

			final View taxButton = view.findViewById(R.id.line_item_fragment_tax_button);
			taxButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					final PopupMenu popupMenu = new PopupMenu(getActivity(), taxButton);

					// The menu is rebuilt on each tap from every code in _taxMap, in HashMap
					// iteration order; choosing one updates both the label and _selectedTaxCode,
					// and no entry clears the selection.
					for (final TaxCode taxCode : _taxMap.values())
					{
						final String taxTitle = taxCode.getTaxCodeName() + " - " + StringHelper.formatReal(taxCode.getTaxRate()) + "%";
						popupMenu.getMenu().add(taxTitle).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
						{
							@Override
							public boolean onMenuItemClick(MenuItem item)
							{
								taxText.setText(taxTitle);

								_selectedTaxCode = taxCode;

								return true;
							}
						});
					}

					popupMenu.show();
				}
			});
		}
		
		View quantityMinus = view.findViewById(R.id.line_item_fragment_quantity_minus);
		quantityMinus.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					String returnString = alterQuantity(_quantityEdit.getText().toString(), new AlterQuantityDelegate()
					{
						@Override
						public int alter(int quantityInteger)
						{
							return quantityInteger - 1;
						}
						
						@Override
						public boolean beforeAlterCheck(int quantityInteger)
						{
							// Minus is refused at 0, so the leading number never goes below 0.
							return quantityInteger > 0;
						}
					});
					
					if(returnString != null)
					{
						_quantityEdit.setText(returnString);
						_quantityEdit.setSelection(returnString.length());
					}
				}
				catch(Exception ex)
				{
				}
			}
		});
		
		View quantityPlus = view.findViewById(R.id.line_item_fragment_quantity_plus);
		quantityPlus.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					String returnString = alterQuantity(_quantityEdit.getText().toString(), new AlterQuantityDelegate()
					{
						@Override
						public int alter(int quantityInteger)
						{
							return quantityInteger + 1;
						}
						
						@Override
						public boolean beforeAlterCheck(int quantityInteger)
						{
							// Plus stops at 999999, the largest integer part the input filter lets
							// through; '999999' returns null and the field is left as is.
							return quantityInteger < 999999;
						}
					});
					
					if(returnString != null)
					{
						_quantityEdit.setText(returnString);
						_quantityEdit.setSelection(returnString.length());
					}
				}
				catch(Exception ex)
				{
				}
			}
		});
		
		// The price edit, the quantity edit and its plus and minus buttons all stay disabled
		// whenever the item reports price and quantity locked, whatever the other check returns.
		boolean priceEditEnabled = GC.getPrfBoolean("CAN_CHANGE_PS_PRICE", false) && !_item.isPriceAndQuantityLocked();
		_priceEdit.setEnabled(priceEditEnabled); // need to change based on if price lineitems are locked or not in addition to the PRF
		
		boolean quantityEditEnabled = !GC.disallowQuantityChanges() && !_item.isPriceAndQuantityLocked();
		_quantityEdit.setEnabled(quantityEditEnabled); // need to change based on if quantity lineitems are locked or not
		
		quantityMinus.setEnabled(quantityEditEnabled);
		quantityPlus.setEnabled(quantityEditEnabled);
		
		boolean hidePricesEnabled = GC.getPrfBoolean("HIDE_PRICES", false);
		view.findViewById(R.id.line_item_fragment_price_layout).setVisibility(hidePricesEnabled ? View.GONE : View.VISIBLE);
	}
	
	@Override
	public boolean isScrollable()
	{
		return false;
	}
	
	public void setListener(LineItemFragmentListener listener)
	{
		this._listener = listener;
	}
	
	public String getDescription()
	{		
		return _descriptionEdit.getText().toString();
	}
	
	/**
	 * Stays null outside global tax mode, since only the tax section sets it.
	 */
	public TaxCode getGlobalTaxCode()
	{
		return _selectedTaxCode;
	}
	
	/**
	 * Parses the raw text; empty text, '.' or text such as '2b' left by alterQuantity makes the
	 * BigDecimal constructor throw NumberFormatException, and getQuantity parses the same way.
	 */
	public BigDecimal getPrice()
	{
		return new BigDecimal(_priceEdit.getText().toString());
	}
	
	public BigDecimal getQuantity()
	{
		return new BigDecimal(_quantityEdit.getText().toString());
	}
	
	@Override
	public Runnable retrieveDataRunnable()
	{
		// Only when the device tax model type is 1 does it switch to global tax mode, rebuild
		// _taxMap keyed by tax code id, with a later code replacing an earlier one on a duplicate
		// id, and load the equipment item for _item; any other type leaves these fields as they
		// were.
		return new Runnable() { @Override public void run()
		{
			if (CoreApplication.get().requestService(DeviceSettingService.class).getTaxModelType() == 1)
			{
				_isGlobalTaxMode = true;
				
				_taxMap.clear();

				List<TaxCode> taxCodeList = AppGlobal.getInstance().GC.get_TaxCodeCash();
				for(int i = 0; i < taxCodeList.size(); i++)
				{
					TaxCode taxCode = taxCodeList.get(i);
					_taxMap.put(taxCode.getTaxCodeId(), taxCode);
				}
				
				_equipmentItem = GC.getDBHelper().dbService().getEntityDB(EquipmentItem.getSelectByIdSQL(_item.getEquipmentItemId()), EquipmentItem.class);
			}
		}};
	}
}
