/*
 * Builds CloudAuthenticationMainActivity under Robolectric and checks its three menu grids and how
 * the second grid hands a tap to OCR. The first test counts each grid's entries, reads the label
 * of one entry and checks that the second grid's height fits its rows. The second test clicks an
 * entry and follows the started CcbOcrIntentActivity down to the OCR camera it requests.
 */
package com.symetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.symetor.cloudauthentication.R;
import com.symetor.framework.ocr.CcbOcrIntentActivity;
import com.symetor.ocr.camera.OcrCameraActivity;
import com.symetor.start.Flows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudAuthenticationMainActivityTest {

    @Test
    public void showsTitleAndThreeGridsSizedByTheirItems() {
        CloudAuthenticationMainActivity activity = Robolectric.setupActivity(CloudAuthenticationMainActivity.class);

        assertEquals("示例银行云认证", activity.getTitle().toString());
        GridView grid = activity.findViewById(R.id.gv_menu2);
        // The first and third grids hold one entry each, and the second holds three.
        assertEquals(1, ((GridView) activity.findViewById(R.id.gv_menu1)).getAdapter().getCount());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(1, ((GridView) activity.findViewById(R.id.gv_menu3)).getAdapter().getCount());
        ListAdapter adapter = grid.getAdapter();
        // Entry 2 of the middle grid is the bank-card OCR entry.
        TextView label = adapter.getView(2, null, grid).findViewById(R.id.tv_menu_title);
        assertEquals("OCR银行卡识别", label.getText().toString());
        android.view.View item = adapter.getView(0, null, grid);
        // measure(0, 0) is UNSPECIFIED in both directions, so the result is the item's own natural
        // height.
        item.measure(0, 0);
        assertTrue(item.getMeasuredHeight() > 0);
        // three entries, two a row: two rows
        assertEquals(2 * item.getMeasuredHeight(), grid.getLayoutParams().height);
    }

    @Test
    public void tappingAnOcrEntryOpensTheOcrCameraForItsKind() {
        CloudAuthenticationMainActivity activity = Robolectric.setupActivity(CloudAuthenticationMainActivity.class);
        GridView grid = activity.findViewById(R.id.gv_menu2);

        grid.performItemClick(null, 1, 1);

        CcbOcrIntentActivity host = Flows.startNext(CcbOcrIntentActivity.class);
        assertEquals(CcbOcrIntentActivity.OCR_ID_CARD_BACK, host.getIntent().getIntExtra(CcbOcrIntentActivity.OCR_TYPE, 0));
        assertEquals(OcrCameraActivity.class.getName(),
                shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
