/*
 * Drives one VocabularyDbModel through saving, re-saving, paging, progress, a state change and a
 * delete, checking after each step what getVocabulariesDownloaded and isDownload report.
 */
package com.cyvatix.base.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvatix.base.response.model.SubjectModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The offline downloads' rules: the vocabulary_table keeps downloaded questions, pages them 8 at a time, tracks progress, deletes. */
@RunWith(RobolectricTestRunner.class)
public class VocabularyDbModelTest {

	/**
	 * Every question is in section 2, which the table hands back as TypeId.
	 */
	static SubjectModel question(int id, String title) {
		SubjectModel q = new SubjectModel();
		q.Id = id;
		q.Title = title;
		q.SectionId = 2;
		return q;
	}

	@Test
	public void saveListPageProgressAndDelete() {
		VocabularyDbModel db = new VocabularyDbModel();
		// Nine rows saved as downloaded (state 1), titled in reverse of their ids, so id 9 is Qa
		// and id 8 Qb; nine rows fill a page of 8 and spill one.
		for (int i = 1; i <= 9; i++) db.saveVocebularyToDb(question(i, "Q" + (char) ('a' + 9 - i)), 1);
		// Saved with state 0, this row counts as not downloaded and stays off the downloaded
		// pages.
		db.saveVocebularyToDb(question(20, "not downloaded"), 0);
		// saving again updates the row, it adds none
		db.saveVocebularyToDb(question(9, "Qa"), 1);

		List<VocabularyDbModel> page1 = db.getVocabulariesDownloaded(1, 1);
		assertEquals(8, page1.size());
		// The first row on page 1 is id 9, still titled Qa after the second save.
		assertEquals("Qa", page1.get(0).Title);
		assertEquals(9, page1.get(0).Id);
		assertEquals(2, page1.get(0).TypeId);
		assertTrue(db.isDownload(9));
		assertFalse(db.isDownload(20));

		// Id 9's percentage becomes 60, read back from the first row.
		db.updateVocebularyDownloadState(9, 60);
		assertEquals(60, db.getVocabulariesDownloaded(1, 1).get(0).DownloadPercent);
		// Switches id 20 to the downloaded state.
		db.updateVocebulary(20, 1);
		assertTrue(db.isDownload(20));

		db.Delete(9);
		assertFalse(db.isDownload(9));
		// With id 9 gone, id 8 (Qb) leads page 1.
		assertEquals("Qb", db.getVocabulariesDownloaded(1, 1).get(0).Title);
	}
}
