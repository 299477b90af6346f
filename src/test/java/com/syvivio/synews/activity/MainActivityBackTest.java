/*
 * Checks the double-back exit: a first press toasts and stays; a press over two seconds later
 * warns again; a press right after finishes without another toast.
 */
package com.syvivio.synews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvivio.synews.ServerSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityBackTest extends ServerSupport {

	@Test
	public void backTwiceWithinTwoSecondsLeavesAndLaterPressesWarnAgain() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		assertEquals("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// 2300 ms clears the two-second window with margin.
		Thread.sleep(2300);
		main.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(main.isFinishing());
	}
}
