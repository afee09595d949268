/*
 * Drives the dictionary app through Robolectric the way a user would, one screen at a time. launch
 * resolves the manifest launcher, next takes the intent a screen asked for, and start builds that
 * screen, so chains like start(next(launch())) follow the app's own navigation. home runs the
 * whole first start: it sets the device model, takes the licence screen, accepts so the database
 * file is built, then opens the dictionary. The later tests search, tap words and press menu items
 * by id against the entries that import supplies, such as "welcome" and "cat".
 */
package com.cn.melvono.dict;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CNDictTest {

	/** Starts the screen that an intent names, as the device would. */
	private static Activity start(Intent intent) throws Exception {
		// The class comes from the intent's component, so one helper starts any screen. A null
		// intent, meaning nothing was started, fails here with a NullPointerException.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Intent next(Activity activity) {
		// Robolectric removes the intent from the started queue as it returns it, and gives null
		// when the screen started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Activity launch() throws Exception {
		// On a first start the launcher screen finishes itself and asks for CNDictInit, which
		// firstStartShowsLicence checks.
		return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cn.melvono.dict"));
	}

	/** Taps Accept on the licence screen and waits for the copy; gives the dialog it showed. */
	private static Dialog accept(Activity init) throws Exception {
		init.findViewById(R.id.btnAccept).performClick();
		// The dialog that the Accept click opened is the latest one shown, the progress dialog of
		// the copy.
		Dialog pd = ShadowDialog.getLatestDialog();
		// Polls at most 200 times at 20 ms, about four seconds, and idles the main looper each
		// time so posted work such as the dismiss and the next start can run. It returns even if
		// the dialog is still showing, and callers assert on that.
		for (int i = 0; i < 200 && pd.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return pd;
	}

	/** First start, Accept, then CNDict as it opens on the given model. */
	private static CNDict home(String model) throws Exception {
		// The model must be set before the dictionary is created, because CNDict checks it then
		// and picks the error screen for unlisted models. It is still returned as CNDict in that
		// case.
		ShadowBuild.setModel(model);
		Activity init = start(next(launch()));
		accept(init);
		// After the copy CNDictInit asks for CNDict again, and that is the screen built here.
		return (CNDict) start(next(init));
	}

	private static List<String> listed(CNDict dict) {
		ListAdapter adapter = dict.getListView().getAdapter();
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			words.add((String) adapter.getItem(i));
		return words;
	}

	private static List<String> search(CNDict dict, String input) {
		EditText box = (EditText) dict.findViewById(R.id.myEditText);
		box.setText(input);
		// Only the key-down of Enter is sent, and the list is read straight after it.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		return listed(dict);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Activity tap(CNDict dict, String word) throws Exception {
		// The position is looked up in the current list, so the word must already be listed by
		// home or an earlier search.
		shadowOf(dict.getListView()).performItemClick(listed(dict).indexOf(word));
		return start(next(dict));
	}

	/**
	 * Item ids depend on the screen. On CNDict, 0 is search, 1 help, 2 about, 3 config and 4 exit.
	 * On a detail screen, 0 is back, 1 symbols and 2 talk.
	 */
	private static Activity menu(Activity activity, int item) throws Exception {
		shadowOf(activity).clickMenuItem(item);
		return start(next(activity));
	}

	private static String spoken() {
		ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Nothing may be spoken before the engine reports ready. Firing SUCCESS by hand then lets
		// the pending word be spoken.
		assertNull(engine.getLastSpokenText());
		engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return engine.getLastSpokenText();
	}

	/**
	 * Each translation is shown as "[type] text", then a "[Syn.]" or "[Ant.]" line when the entry
	 * has one, then two empty lines.
	 */
	private static final String WELCOME = "[VT] ต้อนรับ\n[Syn.] greet\n\n\n[ADJ] เป็นที่ยินดี\n[Ant.] unwelcome\n\n\n";

	@Test
	public void firstStartShowsLicence() throws Exception {
		Activity dict = launch();
		assertTrue(dict.isFinishing());
		Activity init = start(next(dict));
		assertTrue(init instanceof CNDictInit);
		assertTrue(text(init, R.id.txtHeader).contains("License Agreement"));
		assertEquals(init.getString(R.string.guide), text(init, R.id.txtGuide));
		assertEquals(init.getString(R.string.lic), text(init, R.id.txtLicense));
		assertEquals("Accept", text(init, R.id.btnAccept));
		assertEquals("Reject", text(init, R.id.btnReject));
	}

	@Test
	public void acceptJoinsPartsIntoDatabaseAndOpensDictionary() throws Exception {
		Activity init = start(next(launch()));
		Dialog pd = accept(init);
		assertTrue(pd instanceof ProgressDialog);
		assertFalse(pd.isShowing());
		// A file of non-zero length shows that the parts were joined into the database.
		assertTrue(init.getDatabasePath("cndict.db").length() > 0);
		assertTrue(init.isFinishing());
		assertEquals(CNDict.class.getName(), next(init).getComponent().getClassName());
	}

	@Test
	public void rejectClosesWithoutDatabase() throws Exception {
		Activity init = start(next(launch()));
		init.findViewById(R.id.btnReject).performClick();
		assertTrue(init.isFinishing());
		assertFalse(init.getDatabasePath("cndict.db").exists());
		assertNull(next(init));
	}

	@Test
	public void unlistedModelOpensError() throws Exception {
		CNDict dict = home("robolectric");
		assertTrue(dict.isFinishing());
		Activity error = start(next(dict));
		assertTrue(error instanceof CNDictError);
		assertEquals(error.getString(R.string.app_error), ((TextView) ((ViewGroup) error.findViewById(android.R.id.content)).getChildAt(0)).getText());
	}

	@Test
	public void homeListsWelcome() throws Exception {
		CNDict dict = home("HTC Magic");
		assertFalse(dict.isFinishing());
		assertEquals("welcome", text(dict, R.id.myEditText));
		// The expected order is not alphabetical, so the list keeps the order the database
		// returns.
		assertEquals(List.of("welcome", "welcome mat", "welcome aboard"), listed(dict));
	}

	@Test
	public void englishSearchListsDistinctHeadwordsIgnoringCase() throws Exception {
		CNDict dict = home("HTC Magic");
		// "CAT" matches headwords starting with it in any case. Input of spaces only lists
		// nothing.
		assertEquals(List.of("cat", "catch", "Cattle"), search(dict, "CAT"));
		assertEquals(List.of(), search(dict, "   "));
	}

	@Test
	public void thaiFirstCharacterSearchesThaiHeadwords() throws Exception {
		CNDict dict = home("HTC Magic");
		assertEquals(List.of("แมว", "แมวป่า"), search(dict, "แมว"));
		// A leading Latin letter sends the search to the English headwords, so this Thai word is
		// not found.
		assertEquals(List.of(), search(dict, "cแมว"));
	}

	@Test
	public void clearAndMenuSearchEmptyTheBoxAndShowTheKeyboard() throws Exception {
		CNDict dict = home("HTC Magic");
		EditText box = (EditText) dict.findViewById(R.id.myEditText);
		ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) dict.getSystemService(Context.INPUT_METHOD_SERVICE));
		// The first pass uses the Clear button and the second menu item 0. Both must empty the
		// box, focus it and bring up the keyboard that the search had hidden.
		for (int i = 0; i < 2; i++) {
			search(dict, "cat");
			assertFalse(keyboard.isSoftInputVisible());
			if (i == 0)
				dict.findViewById(R.id.btnClear).performClick();
			else
				shadowOf(dict).clickMenuItem(0);
			assertEquals("", box.getText().toString());
			assertTrue(box.hasFocus());
			assertTrue(keyboard.isSoftInputVisible());
		}
	}

	@Test
	public void tapShowsDecryptedTranslations() throws Exception {
		CNDict dict = home("HTC Magic");
		Activity detail = tap(dict, "welcome");
		assertTrue(detail instanceof CNDictDetail16);
		assertEquals("welcome\n", text(detail, R.id.txtDetailHead));
		assertEquals(WELCOME, text(detail, R.id.txtDetail));
	}

	@Test
	public void thaiWordReadsThaiTableAndHasNoTalk() throws Exception {
		CNDict dict = home("HTC Magic");
		search(dict, "แมว");
		Activity detail = tap(dict, "แมวป่า");
		assertEquals("[N] wildcat\n\n\n", text(detail, R.id.txtDetail));
		Menu menu = new RoboMenu(detail);
		detail.onCreateOptionsMenu(menu);
		// A Thai headword's detail menu has only two items, with no Talk item at id 2.
		assertEquals(2, menu.size());
		assertNull(menu.findItem(2));
	}

	@Test
	public void rowThatCannotBeDecryptedIsLeftOut() throws Exception {
		CNDict dict = home("HTC Magic");
		SQLiteDatabase db = dict.openOrCreateDatabase("cndict.db", Context.MODE_PRIVATE, null);
		// The inserted row has the columns word, translation, type and two nulls. Its translation
		// is not Base64, so decryption throws and only the stored "cat" row is shown.
		db.execSQL("insert into tbletlex values (?, ?, ?, null, null)", new Object[] { "cat", "not encrypted", "N" });
		search(dict, "cat");
		assertEquals("[N] แมว\n\n\n", text(tap(dict, "cat"), R.id.txtDetail));
	}

	@Test
	public void talkSpeaksTheWordOnceTheEngineIsReady() throws Exception {
		CNDict dict = home("HTC Magic");
		shadowOf(dict.getListView()).performItemClick(listed(dict).indexOf("welcome"));
		ActivityController<CNDictDetail16> detail = Robolectric.buildActivity(CNDictDetail16.class, next(dict)).setup();
		shadowOf(detail.get()).clickMenuItem(2);
		assertEquals("welcome", spoken());
		TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// A second Talk shuts down the engine made by the first one.
		shadowOf(detail.get()).clickMenuItem(2);
		assertTrue(shadowOf(first).isShutdown());
		// Destroying the screen shuts down the engine that is current at that point.
		detail.destroy();
		assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
	}

	@Test
	public void wellcomModelAndOldSdkOpenTheComGoogleTtsDetail() throws Exception {
		CNDict dict = home("WellcoM-A88");
		Activity detail = tap(dict, "welcome");
		assertTrue(detail instanceof CNDictDetail);
		assertEquals(WELCOME, text(detail, R.id.txtDetail));
		shadowOf(detail).clickMenuItem(2);
		assertEquals("welcome", spoken());

		// A listed model with an old SDK also gets CNDictDetail. The field is put back in finally
		// so later tests see the real value.
		String sdk = Build.VERSION.SDK;
		ShadowBuild.setModel("HTC Magic");
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "3");
		try {
			assertTrue(tap(dict, "welcome") instanceof CNDictDetail);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", sdk);
		}
	}

	@Test
	public void symbolsShowTheLegend() throws Exception {
		Activity symbols = menu(tap(home("HTC Magic"), "welcome"), 1);
		assertTrue(text(symbols, R.id.txtDetailSymbols).contains("VT\tหมายถึง คำสกรรมกริยา"));
	}

	@Test
	public void helpShowsTheInstructions() throws Exception {
		Activity help = menu(home("HTC Magic"), 1);
		assertTrue(text(help, R.id.txtDetailHelp).startsWith("วิธีการใช้งานโปรแกรม"));
	}

	@Test
	public void aboutShowsNameVersionAndIcon() throws Exception {
		Activity about = menu(home("HTC Magic"), 2);
		assertEquals(about.getString(R.string.app_long_name), text(about, R.id.txtDetailAbout0));
		assertEquals(about.getString(R.string.app_des), text(about, R.id.txtDetailAbout2));
		assertEquals(about.getString(R.string.app_version), text(about, R.id.txtDetailAbout3));
		assertEquals(about.getString(R.string.app_copyright), text(about, R.id.txtDetailAbout4));
		assertEquals(about.getString(R.string.app_warning), text(about, R.id.txtDetailAbout5));
		assertNotNull(((ImageView) about.findViewById(R.id.imgLogo)).getDrawable());
	}

	@Test
	public void configShowsModelAndImportsAgain() throws Exception {
		Activity config = menu(home("HTC Magic"), 3);
		assertTrue(text(config, R.id.txtModel).contains("HTC Magic"));
		config.findViewById(R.id.btnImportDB).performClick();
		Activity init = start(next(config));
		accept(init);
		assertEquals(List.of("welcome", "welcome mat", "welcome aboard"), listed((CNDict) start(next(init))));
	}

	@Test
	public void backClosesDetailHelpAndSymbolsAndExitClosesDictionary() throws Exception {
		CNDict dict = home("HTC Magic");
		Activity detail = tap(dict, "welcome");
		// Menu item 0 must close a word's detail, its symbols screen and the help screen alike.
		for (Activity screen : new Activity[] { detail, menu(detail, 1), menu(dict, 1) }) {
			shadowOf(screen).clickMenuItem(0);
			assertTrue(screen.isFinishing());
		}
		shadowOf(dict).clickMenuItem(4);
		assertTrue(dict.isFinishing());
	}
}
