/*
 * Manages saved cards through the payment screen under processor type 6. The tests add a keyed
 * card, edit a card's note and city, reach the edit screen from an actions sheet restored from
 * saved state, and delete a card after a warning. Each test first waits until the seed card x-1111
 * is listed, drives the UI, then checks the request the backend stub received and the SavedCards
 * records it holds. openEdit is the shared path from the first card's actions menu to the edit
 * screen.
 */
package com.bradetia.servicebridge.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bradetia.servicebridge.R;
import com.bradetia.servicebridge.payment.savedcard.SavedCardActionsBottomSheet;
import com.bradetia.servicebridge.payment.savedcard.SavedCardDeleteSuccessFragment;
import com.bradetia.servicebridge.payment.savedcard.SavedCardSaveSuccessFragment;
import com.bradetia.servicebridge.testing.AppTestRunner;
import com.bradetia.servicebridge.testing.Backend;
import com.bradetia.servicebridge.testing.Dialogs;
import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Map;

import stubs.backend.BackendServer;

@RunWith(AppTestRunner.class)
public class SavedCardsTest {

    @Test
    public void savesAKeyedCardTokenizedByCardConnect() {
        PaymentScreen screen = new PaymentScreen(6);
        Backend.waitFor(() -> screen.find("x-1111") != null);
        ViewGroup cards = screen.activity.findViewById(R.id.saved_card_list_fragment_item_container);
        // The last row of the card list starts adding a card, and a dialog must be confirmed
        // before the form appears.
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        ((AlertDialog) Dialogs.shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PaymentScreen.first(screen.waitForView(R.id.new_saved_card_fragment_name_layout), TextInputEditText.class).setText("Jordan Rivers");
        screen.type(R.id.new_saved_card_fragment_card_number_edit, "3530111333300000");
        screen.type(R.id.new_saved_card_fragment_expiration_edit, "08/30");
        screen.activity.findViewById(R.id.new_saved_card_fragment_save_button).performClick();

        Backend.waitFor(() -> screen.current() instanceof SavedCardSaveSuccessFragment);
        BackendServer.Request sent = PaymentScreen.last("SaveCard");
        assertEquals("100", sent.param("CustomerId"));
        assertEquals("Jordan Rivers", sent.param("NameOnCard"));
        // The sent number must be a token that keeps the last four digits 0000 and differs from
        // the typed number.
        assertTrue(sent.param("CreditCardNumber"), sent.param("CreditCardNumber").endsWith("0000")
                && !sent.param("CreditCardNumber").equals("3530111333300000"));
        // Two saved cards: the seed's and the new one, at index 1.
        assertEquals(2, Backend.server().records("SavedCards").size());
        // the token stands for a JCB card (3528-3589, not Amex's 34/37), and the saved card says so
        assertEquals("JCB", Backend.server().records("SavedCards").get(1).get("CardType"));
        screen.activity.findViewById(R.id.saved_card_save_success_fragment_ok_button).performClick();
        // After OK, the start screen must list the new card by its last four digits.
        Backend.waitFor(() -> screen.current() instanceof PaymentStartFragment && screen.find("x-0000") != null);
    }

    @Test
    public void editsACardsNoteAndCityThroughCardConnect() {
        PaymentScreen screen = new PaymentScreen(6);
        Backend.waitFor(() -> screen.find("x-1111") != null);
        openEdit(screen);
        PaymentScreen.first(screen.activity.findViewById(R.id.edit_saved_card_fragment_note_layout), TextInputEditText.class).setText("Office card");
        PaymentScreen.first(screen.activity.findViewById(R.id.edit_saved_card_fragment_city_layout), TextInputEditText.class).setText("Shelbyville");
        screen.activity.findViewById(R.id.edit_saved_card_fragment_save_button).performClick();

        Backend.waitFor(() -> screen.current() instanceof SavedCardSaveSuccessFragment);
        // The edit goes to cardconnect/updateCreditCard for card Id 1.
        assertEquals("1", PaymentScreen.last("cardconnect/updateCreditCard").param("Id"));
        Map<String, Object> card = Backend.server().records("SavedCards").get(0);
        assertEquals("Office card", card.get("Note"));
        assertEquals("Shelbyville", card.get("City"));
        // Address was not changed on the form, so it must keep its stored value after the update.
        assertEquals("12 Main Street", card.get("Address"));
        screen.activity.findViewById(R.id.saved_card_save_success_fragment_ok_button).performClick();
        Backend.waitFor(() -> screen.current() instanceof PaymentStartFragment && screen.find("Office card") != null);
        // Opening the edit screen again must show the saved city.
        openEdit(screen);
        assertEquals("Shelbyville", PaymentScreen.first(screen.activity.findViewById(R.id.edit_saved_card_fragment_city_layout),
                TextInputEditText.class).getText().toString());
    }

    @Test
    public void editsACardFromItsActionsSheetRecreatedAfterRotation() {
        PaymentScreen screen = new PaymentScreen(6);
        Backend.waitFor(() -> screen.find("x-1111") != null);
        screen.activity.findViewById(R.id.saved_card_list_item_actions_menu).performClick();
        // Waits until the actions sheet is shown, so it is among the fragment manager's fragments.
        Dialogs.shown();
        FragmentManager fragments = screen.activity.getSupportFragmentManager();
        SavedCardActionsBottomSheet sheet = null;
        for (Fragment f : fragments.getFragments()) if (f instanceof SavedCardActionsBottomSheet) sheet = (SavedCardActionsBottomSheet) f;
        // The sheet's state is saved and the sheet dismissed, then a new instance is shown with
        // that state, which stands in for recreation after rotation; its edit action must still
        // open the edit screen.
        Fragment.SavedState state = fragments.saveFragmentInstanceState(sheet);
        sheet.dismissNow();
        SavedCardActionsBottomSheet recreated = new SavedCardActionsBottomSheet();
        recreated.setInitialSavedState(state);
        recreated.show(fragments, null);

        Dialogs.shown().findViewById(R.id.saved_card_bottom_sheet_edit_action).performClick();
        screen.waitForView(R.id.edit_saved_card_fragment_save_button);
    }

    /**
     * findViewById returns the first matching view, so this opens the actions menu of the first
     * card in the list.
     */
    private static void openEdit(PaymentScreen screen) {
        screen.activity.findViewById(R.id.saved_card_list_item_actions_menu).performClick();
        Dialogs.shown().findViewById(R.id.saved_card_bottom_sheet_edit_action).performClick();
        screen.waitForView(R.id.edit_saved_card_fragment_save_button);
    }

    @Test
    public void deletesACardAfterTheRecurringInvoiceWarning() {
        PaymentScreen screen = new PaymentScreen(6);
        Backend.waitFor(() -> screen.find("x-1111") != null);
        openEdit(screen);
        screen.activity.findViewById(R.id.edit_saved_card_fragment_delete_button).performClick();
        // Deleting the seed card shows the recurring-invoice warning; confirming it must send
        // DeleteSavedCard for id 1 and leave no saved cards.
        assertEquals(screen.activity.getString(R.string.payment_card_delete_message_used_in_recurring_invoice), Dialogs.message());
        ((AlertDialog) Dialogs.shown()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Backend.waitFor(() -> screen.current() instanceof SavedCardDeleteSuccessFragment);
        assertEquals("1", PaymentScreen.last("DeleteSavedCard").param("Id"));
        assertEquals(0, Backend.server().records("SavedCards").size());
    }
}
