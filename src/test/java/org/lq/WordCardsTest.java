/*
 * Covers the word-card tab and the dictionary DAO. Cards are the children of the absId layout, and
 * a card is found by its only text. A click flips a card between the word and its meaning, a long
 * click removes both the card and the saved word, and the add dialog refuses empty or unknown
 * words. The dictionary test checks lookups of inflected forms in both directions, and that
 * deleting a word also drops it from the user's list.
 */
package org.lq;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lq.DAO.EnglishWordsDao;
import org.lq.DAO.UserWordsDao;
import org.lq.bf.main.MyActivityGroup;
import org.lq.bf.main.R;
import org.lq.bf.main.UserWordsActivity;
import org.lq.factory.DaoFactory;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordCardsTest extends AppTestSupport {

	private static UserWordsActivity openWordCards(MyActivityGroup group) throws Exception {
		GridView tabs = (GridView) group.findViewById(R.id.gridviewbar);
		// Position 2 is the word tab; pending work must run before the group's child can be cast
		// to the word screen.
		tabs.performItemClick(tabs.getChildAt(2), 2, 2);
		settle();
		return (UserWordsActivity) child(group);
	}

	private static View tile(UserWordsActivity cards, String text) {
		for (View tile : tiles(cards)) {
			// Each shown text ends with a line break, so a card whose only text is the word
			// matches exactly.
			if (texts(tile).equals(text + "\n")) {
				return tile;
			}
		}
		throw new AssertionError(text + " is not shown");
	}

	private static View[] tiles(UserWordsActivity cards) {
		android.view.ViewGroup layout = (android.view.ViewGroup) cards.findViewById(R.id.absId);
		View[] tiles = new View[layout.getChildCount()];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = layout.getChildAt(i);
		}
		return tiles;
	}

	@Test
	public void wordCardsFlipRemoveAndAdd() throws Exception {
		MyActivityGroup group = launch();
		UserWordsDao words = DaoFactory.getUserWordsDaoInstance();
		words.saveWords("book");
		words.saveWords("fox");
		words.saveWords("rain");
		UserWordsActivity cards = openWordCards(group);
		// Cards appear in the order the words were saved.
		assertEquals("book\nfox\nrain\n", texts(cards.findViewById(R.id.absId)));

		tile(cards, "fox").performClick();
		// Frames are drawn before texts are read, so the flipped card shows its new text.
		frames(group);
		assertEquals("book\n狐狸\nrain\n", texts(cards.findViewById(R.id.absId)));
		tile(cards, "狐狸").performClick();
		frames(group);
		assertEquals("book\nfox\nrain\n", texts(cards.findViewById(R.id.absId)));

		View middle = tile(cards, "fox");
		middle.performLongClick();
		frames(group);
		assertEquals("book\nrain\n", texts(cards.findViewById(R.id.absId)));
		// After fox is removed, rain's text moves into the view that held fox instead of leaving a
		// gap.
		assertEquals(middle, tile(cards, "rain"));
		tile(cards, "rain").performLongClick();
		frames(group);
		assertEquals("book\n", texts(cards.findViewById(R.id.absId)));
		assertEquals("[book]", words.getAllWords().toString());

		// An empty word is refused, and qwzx is refused because the dictionary has no meaning for
		// it; moon is added after book.
		add(cards, "");
		assertEquals("单词不能为空", ShadowToast.getTextOfLatestToast());
		add(cards, "qwzx");
		assertEquals("无法添加此单词", ShadowToast.getTextOfLatestToast());
		add(cards, "moon");
		assertEquals("单词添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals("book\nmoon\n", texts(cards.findViewById(R.id.absId)));
		assertEquals("[book, moon]", words.getAllWords().toString());
	}

	private static void add(UserWordsActivity cards, String word) throws Exception {
		cards.findViewById(R.id.userwords_add).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.userwors_edit)).setText(word);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void dictionaryFindsStemsAndMeanings() throws Exception {
		launch();
		EnglishWordsDao dictionary = DaoFactory.getEnglishWordsDaoInstance();
		// Lookups ignore case and match inflected forms, such as plurals, comparatives and the ing
		// form, to their stem's meaning; a word with no entry gives null.
		assertEquals("书", dictionary.getMeansByEnglish("Books"));
		assertEquals("研究", dictionary.getMeansByEnglish("studies"));
		assertEquals("大的", dictionary.getMeansByEnglish("bigger"));
		assertEquals("快乐的", dictionary.getMeansByEnglish("happier"));
		assertEquals("快乐的", dictionary.getMeansByEnglish("happiest"));
		assertEquals("跑", dictionary.getMeansByEnglish("running"));
		assertEquals("制作", dictionary.getMeansByEnglish("makes"));
		assertNull(dictionary.getMeansByEnglish("qwzx"));
		assertEquals("fox", dictionary.getEnglishByMeans("狐狸"));
		assertNull(dictionary.getEnglishByMeans("不存在的意思"));

		DaoFactory.getUserWordsDaoInstance().saveWords("fox");
		// Deleting a word from the dictionary also removes it from the user's saved words.
		dictionary.deleteWords("fox");
		assertTrue(DaoFactory.getUserWordsDaoInstance().getAllWords().isEmpty());
	}
}
