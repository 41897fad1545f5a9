/*
 * Exercises the message board reached from module MD010 against StubServer: paging through
 * existing messages, refusing an empty post, posting voice-filled text with a photo, and reloading
 * afterwards. The board activity is built from the Intent the main screen started, so it gets the
 * same extras. Rows are checked through the adapter wrapped inside HeaderViewListAdapter, so
 * header and footer views never count as rows. Every wait polls through Loop.until.
 */
package com.dradatro.app.advancedB11945;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iflytek.cloud.ui.RecognizerDialog;

/** 留言板：分页显示留言与管理员回复，语音/输入留言并附照片，发表后留言板显示它 */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

	@Test
	public void aMessageWithAPhotoIsStoredAndShowsOnTheBoard() {
		Loop.server();
		Activity main = Loop.main("Horizontal");
		Loop.center(main, MainFragment.class);
		int position = Loop.module("MD010");
		LeftFragment.left_lv.performItemClick(null, position, position);
		ActivityController<LeaveMessageActivity> board = Robolectric.buildActivity(LeaveMessageActivity.class,
				Loop.started(main)).setup();
		final ListView list = (ListView) board.get().findViewById(R.id.comment_list_view);
		// The first page holds 10 rows, and row 1 carries an administrator reply.
		assertTrue(rows(list, 10));
		String first = row(list, 0);
		assertTrue(first, first.contains("希望增加更多支付方式。") && first.contains("手机用户"));
		String replied = row(list, 1);
		assertTrue(replied, replied.contains("能否上门安装？") && replied.contains("管理员")
				&& replied.contains("感谢您的留言，我们已收到（11）。"));
		// 上拉（点底部）加载第二页
		HeaderViewListAdapter all = (HeaderViewListAdapter) list.getAdapter();
		// The last view of the outer adapter is the footer; clicking it loads the next page and
		// grows the rows from 10 to 12.
		all.getView(all.getCount() - 1, null, list).performClick();
		assertTrue(rows(list, 12));
		assertTrue(row(list, 11).contains("请问周末营业吗？"));

		board.get().findViewById(R.id.leave_message_tv_comment).performClick();
		Activity send = Loop.start(Loop.started(board.get()));
		int stored = board().size();
		// 没写内容：界面自己拒绝，不发请求
		send.findViewById(R.id.leave_message_bt_sure).performClick();
		Loop.settle();
		assertEquals("亲!请输入发表内容！", ShadowToast.getTextOfLatestToast());
		assertEquals(stored, board().size());
		// 语音说出内容，拍一张照片
		RecognizerDialog.setNextText("周六上午营业吗");
		send.findViewById(R.id.leave_message_img_show_yuyin).performClick();
		Loop.run(200);
		assertEquals("周六上午营业吗", ((EditText) send.findViewById(R.id.leave_message_et_content)).getText().toString());
		send.findViewById(R.id.leave_message_img_show).performClick();
		Loop.photo(send, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		send.findViewById(R.id.leave_message_bt_sure).performClick();
		Loop.settle();
		assertEquals("亲!您的留言发表成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(send.isFinishing());
		JsonObject mine;
		synchronized (StubServer.class) {
			assertEquals(stored + 1, board().size());
			mine = board().get(stored).getAsJsonObject();
		}
		// The stored record carries the board's module, the spoken text and an http URL for the
		// photo.
		assertEquals("M010", mine.get("ModuleId").getAsString());
		assertEquals("周六上午营业吗", mine.get("Content").getAsString());
		assertTrue(mine.get("Img").getAsString().startsWith("http://"));
		// 回到留言板：重新加载，新留言在最前
		board.pause().resume();
		Loop.settle();
		assertTrue(rows(list, 10));
		assertTrue(row(list, 0).contains("周六上午营业吗"));
		assertEquals(android.view.View.VISIBLE, rowView(list, 0).findViewById(R.id.comment_img_load_img).getVisibility());
	}

	private static JsonArray board() {
		synchronized (StubServer.class) {
			return StubServer.store().getAsJsonArray("Board");
		}
	}

	private static ListAdapter rowsOf(ListView list) {
		// Returns null while the list has no adapter, so rows() keeps waiting instead of failing.
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static boolean rows(final ListView list, final int n) {
		return Loop.until(new Callable<Boolean>() {
			public Boolean call() {
				return rowsOf(list) != null && rowsOf(list).getCount() == n;
			}
		}, 10000);
	}

	private static android.view.View rowView(ListView list, int i) {
		return rowsOf(list).getView(i, null, list);
	}

	private static String row(ListView list, int i) {
		return Loop.texts(rowView(list, i));
	}
}
