/*
 * Robolectric tests for the ImageStart launch screen. Each test builds the activity afresh through
 * launch, clicks a button found by its visible label, and checks the resulting intent, toast or
 * finishing state. Other tests check that launching writes a placeholder file into each of two
 * folders, with text naming a given asset, and that it leaves an existing file untouched.
 */
package org.fenreria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.meldedex.butterflix.Manifest;
import com.prime31.UnityPlayerNativeActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageStartTest {
	/**
	 * Shared by two tests, and each of them deletes it first so that a run does not depend on
	 * files left behind by an earlier run.
	 */
	static final File SDCARD = new File("/sdcard/butterflix_mod");

	static ImageStart launch() {
		// setup drives the activity through create, start and resume, so any work done on launch
		// has already happened by the time get returns.
		return Robolectric.buildActivity(ImageStart.class).setup().get();
	}

	static void click(ImageStart activity, String word) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first view whose text matches the word. If nothing matches, get(0) throws
		// IndexOutOfBoundsException and the test fails.
		found.get(0).performClick();
	}

	static void assertBrowses(String word, String url) {
		ImageStart activity = launch();
		click(activity, word);
		// Robolectric records started activities instead of running them. getNextStartedActivity
		// returns the oldest intent not yet read, or null if there is none.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals(url, intent.getDataString());
	}

	static void assertUnpacks(File dir, String asset) throws Exception {
		// Deleting the folder first means the file read below can only have come from this launch.
		delete(dir);
		launch();
		assertTrue(Files.readString(new File(dir, "placeholder.txt").toPath()).contains(asset));
	}

	static void delete(File dir) {
		// Only direct children are removed, because dir.delete succeeds only on an empty folder.
		for (File file : dir.exists() ? dir.listFiles() : new File[0])
			file.delete();
		dir.delete();
	}

	@Test
	public void launchShowsViewsAndBlinksTitle() {
		Animation blink = launch().findViewById(R.id.AnimStart).getAnimation();
		assertTrue(blink instanceof AlphaAnimation);
		// An infinite repeat count combined with REVERSE mode makes the alpha fade run back and
		// forth, so the title blinks.
		assertEquals(Animation.INFINITE, blink.getRepeatCount());
		assertEquals(Animation.REVERSE, blink.getRepeatMode());
	}

	@Test
	public void siteButtonOpensModSite() {
		assertBrowses("Сайт", "http://modsite.example");
	}

	@Test
	public void vkButtonOpensVkPage() {
		assertBrowses("ВК", "http://vk.com/modsite");
	}

	@Test
	public void infoButtonShowsModNotes() {
		click(launch(), "О моде");
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Версия андроида до 4.0."));
	}

	@Test
	public void startButtonOpensPlayerAndFinishes() {
		ImageStart activity = launch();
		click(activity, "Старт");
		assertEquals(UnityPlayerNativeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// isFinishing turns true once finish has been called, even though Robolectric does not
		// destroy the activity here.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void c2dMessagePermissionIsDeclared() throws Exception {
		// getPermissionInfo throws NameNotFoundException when the permission is unknown, so a
		// missing declaration fails the test by exception.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager()
				.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0));
	}

	@Test
	public void unpacksAndroidDllToSdcard() throws Exception {
		assertUnpacks(SDCARD, "android.dll");
	}

	@Test
	public void unpacksUserDllToAppData() throws Exception {
		assertUnpacks(new File("/data/data/com.meldedex.butterflix/butterflix_mod"), "user.dll");
	}

	@Test
	public void leavesAnExistingTargetAsItWas() throws Exception {
		// Creates the placeholder with different content beforehand. It must still read "kept"
		// after launch, so unpacking must not overwrite an existing file.
		delete(SDCARD);
		SDCARD.mkdirs();
		File kept = new File(SDCARD, "placeholder.txt");
		Files.writeString(kept.toPath(), "kept");
		launch();
		assertEquals("kept", Files.readString(kept.toPath()));
	}
}
