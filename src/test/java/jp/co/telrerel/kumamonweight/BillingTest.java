/*
 * Robolectric tests that drive the app through AppDriver into its Play Store features. The first
 * goes from settings to the graph period list, taps a locked entry and confirms. It then checks
 * that BillingActivity shows both products and that buying leaves the app unpaid. The second binds
 * a fake in-app review service and seeds a stored version code so the launch counts as an update.
 * After a record is saved, it checks that the review flow starts with the fake's PendingIntent and
 * that the prompt is disarmed only after the flow reports back.
 */
package jp.co.telrerel.kumamonweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.ReviewUtil;
import jp.co.telrerel.kumamonweight.util.VersionUtil;
import jp.co.telrerel.kumamonweight.util.Constants;

/**
 * The Play Store's services: the billing screen, reached from the locked graph period,
 * lists both products and a purchase ends unpaid; the update info screen and the review
 * prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private final AppDriver driver = new AppDriver();

    @Test
    public void purchaseFromTheLockedPeriodEndsUnpaid() {
        AppDriver.setUpUser(driver.app, "60", "0");
        driver.launch();
        Activity main = driver.next();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = (SettingsActivity) driver.next();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings))
                .findPreference(driver.app.getString(R.string.pref_graph_days)).performClick();
        GraphListActivity periods = (GraphListActivity) driver.next();
        ListView list = periods.findViewById(R.id.listView);
        // Position 7 is the eighth entry; performItemClick needs a row view, so the adapter builds
        // one for that position.
        list.performItemClick(list.getAdapter().getView(7, null, list), 7, 7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the confirm click posted, so the started BillingActivity is
        // recorded before next() looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        BillingActivity billing = (BillingActivity) driver.next();

        Button premium = billing.findViewById(R.id.btnBuy);
        Button subscription = billing.findViewById(R.id.btnBuy2);
        // Each button shows its product id followed by ':' and a '-' in place of a price.
        assertEquals("item_id_001:-", premium.getText().toString());
        assertEquals("item_id_002:-", subscription.getText().toString());

        premium.performClick();
        subscription.performClick();
        driver.settle();

        // Neither click may record a purchase, and both buttons must still be enabled afterwards.
        assertFalse(new Common().getPurchase(driver.app));
        assertTrue(premium.isEnabled() && subscription.isEnabled());
    }

    /**
     * After an update the update info screen opens and the review prompt is armed; back on
     * the calendar after editing a record, the review flow the Play Store hands over is launched
     * and the prompt is disarmed only once that flow has run.
     */
    @Test
    public void updateArmsTheReviewThatTheCalendarLaunches() {
        // This is the PendingIntent the fake service hands back; the test later checks that the
        // launched review activity carries this same object.
        PendingIntent flow = PendingIntent.getActivity(driver.app, 0, new Intent("review"), PendingIntent.FLAG_IMMUTABLE);
        // Routes the bind for the Play Store's review service intent to PlayStoreReview, so the
        // review library talks to the fake.
        shadowOf(driver.app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "com.google.android.finsky.inappreviewservice.InAppReviewService"),
                new PlayStoreReview(flow));
        AppDriver.setUpUser(driver.app, "60", "0");
        long key = AppDriver.addRecord(driver.app, 2026, 0, 10, Constants.AM, "60.3", "20", "");
        // A stored last version code makes this launch count as an update, which opens the update
        // info screen and arms the review prompt.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putInt(VersionUtil.PREF_KEY_LATEST_VER_CODE, 50).commit();

        driver.launch();
        // The first next() opens the main screen; the second opens the update info screen that the
        // main screen starts.
        driver.next();
        assertEquals(UpdateInfoActivity.class, driver.next().getClass());
        assertTrue(ReviewUtil.isReview(driver.app));

        // The calendar's tap on the record's day, then save.
        WeightApp weightApp = (WeightApp) driver.app;
        // These are the app fields the calendar sets before opening RecordActivity on a tapped
        // day: the record's key and the display and tab kinds.
        weightApp.setlKey(key);
        weightApp.setiDispKind(1);
        weightApp.setiTabKind(0);
        Activity record = driver.open(new Intent(driver.app, RecordActivity.class).setAction(Intent.ACTION_VIEW));
        shadowOf(record).clickMenuItem(R.id.action_save);
        driver.next();

        Intent review;
        do {
            // Skips what went outside the app (the permission request).
            review = shadowOf(driver.app).getNextStartedActivity();
        } while (review != null && review.getComponent() == null);
        assertNotNull("no review flow launched", review);
        // The review flow runs in Play Core's dialog wrapper activity, which carries the fake's
        // PendingIntent under confirmation_intent.
        assertEquals("com.google.android.play.core.common.PlayCoreDialogWrapperActivity", review.getComponent().getClassName());
        assertEquals(flow, review.getParcelableExtra("confirmation_intent"));
        assertTrue(ReviewUtil.isReview(driver.app));
        ((ResultReceiver) review.getParcelableExtra("result_receiver")).send(Activity.RESULT_OK, null);
        driver.settle();
        assertFalse(ReviewUtil.isReview(driver.app));
    }

    /** Stands in for the Play Store's review service: each request is answered with the review flow to launch. */
    private static final class PlayStoreReview extends Binder {
        private final PendingIntent flow;

        PlayStoreReview(PendingIntent flow) {
            this.flow = flow;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only transaction code 2, requestInAppReview, is answered; any other code gets
            // Binder's default handling.
            if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            // requestInAppReview(String packageName, Bundle extras, IInAppReviewServiceCallback callback)
            data.enforceInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
            // The arguments are read in order so the callback binder ends up at the read position:
            // first the package name, then a presence flag and, when it is nonzero, the extras
            // Bundle.
            data.readString();
            if (data.readInt() != 0) {
                Bundle.CREATOR.createFromParcel(data);
            }
            IBinder callback = data.readStrongBinder();
            // reply is null for one-way calls, so the no-exception header is written only when a
            // reply is expected.
            if (reply != null) {
                reply.writeNoException();
            }
            // callback.onGetLaunchReviewFlowInfo(Bundle)
            Bundle info = new Bundle();
            info.putParcelable("confirmation_intent", flow);
            Parcel answer = Parcel.obtain();
            answer.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
            // 1 marks a non-null Bundle, the same presence flag the request used for its extras.
            answer.writeInt(1);
            info.writeToParcel(answer, 0);
            // Code 2 on the callback is onGetLaunchReviewFlowInfo; FLAG_ONEWAY sends it without
            // waiting for a reply, which is why the reply parcel is null.
            callback.transact(2, answer, null, IBinder.FLAG_ONEWAY);
            answer.recycle();
            return true;
        }
    }
}
