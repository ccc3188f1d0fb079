/*
 * Robolectric tests for the doctor's money screens: the statement with its hospital picker and
 * invoice tab, the payments list and invoice detail, the totals on the invoice edit screen, and
 * the bank list under accounts. Each test starts from a doctor session stored in preferences. It
 * builds an activity, passes canned replies from Replies to the screen's or fragment's
 * WebserviceResponse, and checks button text, list rows, view visibility and the started intent.
 * The invoice() reply is shared by the payments test and the statement test, since both open an
 * invoice screen after it.
 */
package com.zenvitor.practicemanagement;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


import model.Model_payment_invoice;
import utils.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My statement (invoices), my payments, accounts (banks). */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * Runs before each test and stores a doctor login, the user type "user" and a fixed current
     * date.
     */
    @Before
    public void loginAsDoctor() {
        PrefManager pref = new PrefManager(PracticeManager.mContext);
        pref.createUserLogin("5", "Dr.", "Asha", "Rao", "", "", "", "", "", "", "", "", "", "asha", "", "1", "Pune",
                "", "", "", "", "", "false", "true", "false");
        pref.setUserType("user");
        pref.setCurrentDate("2026/12/12 10:00:00");
    }

    @Test
    public void statementDefaultsToTheFirstHospitalAndLetsTheDoctorPickAnother() {
        Activity_pm_my_statement statement = Robolectric.buildActivity(Activity_pm_my_statement.class).setup().get();
        // Both hospitals are Approved, so the first one in the reply becomes the button text.
        // startsWith allows whatever the button shows after the name.
        statement.WebserviceResponse(Replies.ok(
                Replies.item("HospitalIDP", "7", "HospitalName", "City Hospital", "DisplayStatus", "Approved"),
                Replies.item("HospitalIDP", "9", "HospitalName", "Lake Clinic", "DisplayStatus", "Approved")), true, "", 0);
        Button hospital = statement.findViewById(R.id.btn_select_hospital);
        assertTrue(hospital.getText().toString().startsWith("City Hospital "));

        // The button opens a list dialog of hospital names. Picking index 1 puts the second
        // hospital on the button.
        Finger.tap(hospital);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) shadowOf(dialog).getView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lake Clinic", list.getAdapter().getItem(1).toString());
        Finger.tapItem(list, 1);
        assertTrue(hospital.getText().toString().startsWith("Lake Clinic "));
    }

    @Test
    public void statementListedFirstWithAHospitalNotYetApprovedDefaultsToTheApprovedOne() {
        // A Pending hospital listed first is passed over, and the first Approved one becomes the
        // default.
        Activity_pm_my_statement statement = Robolectric.buildActivity(Activity_pm_my_statement.class).setup().get();
        statement.WebserviceResponse(Replies.ok(
                Replies.item("HospitalIDP", "9", "HospitalName", "Lake Clinic", "DisplayStatus", "Pending"),
                Replies.item("HospitalIDP", "7", "HospitalName", "City Hospital", "DisplayStatus", "Approved")), true, "", 0);
        Button hospital = statement.findViewById(R.id.btn_select_hospital);
        assertTrue(hospital.getText().toString().startsWith("City Hospital "));
    }

    @Test
    public void paymentsListTheMonthsInvoicesAndOpenTheChosenOne() {
        Activity_pm_my_payments payments = Robolectric.buildActivity(Activity_pm_my_payments.class).setup().get();
        // Two invoices give two rows, and row 1 shows the status "Pending".
        payments.WebserviceResponse(Replies.ok(
                Replies.item("InvoiceIDP", "11", "InvoiceAmount", "12000", "InvoiceTDS", "1200", "PaymentStatus", "Paid"),
                Replies.item("InvoiceIDP", "12", "InvoiceAmount", "8000", "InvoiceTDS", "800", "PaymentStatus", "Pending")),
                true, "", 220);
        RecyclerView rows = payments.findViewById(R.id.recyclerView_userAmount);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Pending", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());

        // The detail button on row 1 asks for that invoice. Handing in the invoice reply then
        // opens the invoice view screen.
        Finger.tap(rows.getChildAt(1).findViewById(R.id.ib_view_detail));
        payments.WebserviceResponse(invoice(), true, "", 210);
        Intent next = shadowOf(payments).getNextStartedActivity();
        assertEquals(Activity_view_payment_invoice.class.getName(), next.getComponent().getClassName());
    }

    /** The invoice reply (URL_user_invoice) for an unpaid invoice. */
    private static String invoice() {
        // The figures add up: 8000 before TDS minus 800 TDS gives 7200 after TDS, and 800 is the
        // stated 10 percent of 8000.
        return Replies.ok(Replies.item("InvoiceIDP", "12", "InvoiceTo", "Asha Rao",
                "InvoiceDate", "2026-12-01", "InvoiceNumber", "INV-12", "InvoiceFromDate", "2026-11-01",
                "InvoiceToDate", "2026-11-30", "InvoiceType", "Monthly", "InvoiceTitle", "November",
                "TotalHours", "20", "InvoiceAmount", "8000", "PreviousDews", "0", "AdditionalCharges", "0",
                "DeductableBeforeTDS", "8000", "InvoiceTDS", "800", "DeductableAfterTDS", "7200",
                "PaymentStatus", "Pending", "Narration", "", "TDSPercentagevalue", "10"));
    }

    @Test
    public void statementInvoiceIsEditedFromItsRowUnlessPaid() {
        Activity_pm_my_statement statement = Robolectric.buildActivity(Activity_pm_my_statement.class).setup().get();
        // The middle of the tab strip is its middle tab, My Payments.
        Finger.tap(statement.findViewById(R.id.nts_top));
        ViewPager pager = statement.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        // The slide to the tab ends (Robolectric draws no frames to run it).
        pager.setCurrentItem(1, false);
        // The pending-invoice fragment is tab 1 of the pager.
        Fragment_my_statement_pending_invoice invoices =
                (Fragment_my_statement_pending_invoice) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // The first row is "Payment Complete" and the second is "Pending".
        invoices.WebserviceResponse(Replies.ok(
                Replies.item("InvoiceIDP", "11", "InvoiceAmount", "12000", "InvoiceTDS", "1200", "PaymentStatus",
                        "Payment Complete", "HospitalName", "City Hospital", "IsCareprovider", "0", "CareproviderCallReceiptIDF", ""),
                Replies.item("InvoiceIDP", "12", "InvoiceAmount", "8000", "InvoiceTDS", "800", "PaymentStatus",
                        "Pending", "HospitalName", "City Hospital", "IsCareprovider", "0", "CareproviderCallReceiptIDF", "")),
                true, "", 13);
        // Lets posted layout work run so the rows exist before getChildAt reads them.
        ShadowLooper.idleMainLooper();
        RecyclerView rows = statement.findViewById(R.id.recyclerview_my_statement_pending_invoice_lv);
        // A paid row hides its edit button.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.btn_edit_invoice).getVisibility());

        // Editing the pending row and handing in invoice() opens the edit screen.
        Finger.tap(rows.getChildAt(1).findViewById(R.id.btn_edit_invoice));
        invoices.WebserviceResponse(invoice(), true, "", 210);
        Intent next = shadowOf(statement).getNextStartedActivity();
        assertEquals(Activity_pm_edit_payment_invoice.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void typingALonePointInAnInvoiceAmountKeepsTheEditOpen() {
        // An unpaid invoice passed to the edit screen as a Parcelable-style extra, with its
        // amounts in constructor order.
        Model_payment_invoice unpaid = new Model_payment_invoice("12", "Asha Rao", "2026-12-01", "INV-12", "2026-11-01",
                "2026-11-30", "Monthly", "November", "20", "8000", "0", "500", "0", "800", "200", "Pending", "", "10");
        Intent intent = new Intent(PracticeManager.mContext, Activity_pm_edit_payment_invoice.class)
                .putExtra("Model_payment_invoice", unpaid);
        Activity_pm_edit_payment_invoice edit =
                Robolectric.buildActivity(Activity_pm_edit_payment_invoice.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.ed_AdditionalCharges)).setText(".");
        // Setting the additional charges to a lone "." must not throw, and the totals still read
        // 8000 and 7000 afterwards.
        assertEquals("8000", ((TextView) edit.findViewById(R.id.ed_total)).getText().toString());
        assertEquals("7000", ((TextView) edit.findViewById(R.id.ed_Net_Receivable_ECS_Amount)).getText().toString());
    }

    @Test
    public void paymentsWithNoInvoiceShowTheEmptyText() {
        Activity_pm_my_payments payments = Robolectric.buildActivity(Activity_pm_my_payments.class).setup().get();
        // An ok reply with no rows shows the no-invoice text and hides the list.
        payments.WebserviceResponse(Replies.ok(), true, "", 220);
        assertEquals(View.VISIBLE, payments.findViewById(R.id.tv_no_invoice_found).getVisibility());
        assertEquals(View.GONE, payments.findViewById(R.id.recyclerView_userAmount).getVisibility());
    }

    @Test
    public void accountsBankTabListsTheDoctorsBanks() {
        // Building the accounts screen and idling the looper puts its bank fragment in place. The
        // fragment is then read back through BankFragment.Companion.getBf().
        Robolectric.buildActivity(Activity_Accounts.class).setup();
        ShadowLooper.idleMainLooper();
        BankFragment bank = BankFragment.Companion.getBf();
        // Two banks give two rows. Row 1 shows the second bank's name, and the title row is
        // visible.
        bank.WebserviceResponse(Replies.ok(
                Replies.item("BankIDP", "1", "BankName", "State Bank", "AccountNumber", "1234", "AccountType", "Savings"),
                Replies.item("BankIDP", "2", "BankName", "City Bank", "AccountNumber", "5678", "AccountType", "Current")),
                true, "", 210);
        RecyclerView banks = bank.requireView().findViewById(R.id.rvBankList);
        assertEquals(2, banks.getAdapter().getItemCount());
        assertEquals("City Bank", ((TextView) banks.getChildAt(1).findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals(View.VISIBLE, bank.requireView().findViewById(R.id.llTitle).getVisibility());

        // Tapping row 1 opens FullScreenDialog with BankIDP "2" for an update.
        Finger.tap(banks.getChildAt(1));
        Intent update = shadowOf(bank.getActivity()).getNextStartedActivity();
        assertEquals(FullScreenDialog.class.getName(), update.getComponent().getClassName());
        assertEquals("2", update.getStringExtra("BankIDP"));
        // The default of true in getBooleanExtra makes a missing ISADD extra fail this check, so
        // the extra must be present and false.
        assertEquals(false, update.getBooleanExtra("ISADD", true));
    }
}
