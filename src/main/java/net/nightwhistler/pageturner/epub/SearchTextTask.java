/*
 * Searches every spine chapter of a book for a text off the UI thread, ignoring case, and makes a
 * snippet of up to 30 characters either side of each match. getText turns a chapter's HTML into
 * the text the reading screen shows, so the offsets fit that text. Each chapter's matches go to
 * the results command on the UI thread, even when there are none. The finished command, which must
 * be set before the task runs, gets all the matches or none.
 */
package net.nightwhistler.pageturner.epub;

import android.os.AsyncTask;
import android.text.Html;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jedi.functional.Command;
import jedi.option.Option;
import jedi.option.Options;

import net.nightwhistler.pageturner.dto.SearchResult;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;

/**
 * Searches the book's chapters (its spine) for a text, ignoring case. Each chapter's results are
 * published to the results command; the finished command gets them all, or none when nothing was
 * found.
 */
public class SearchTextTask extends AsyncTask<String, SearchResult[], Option<List<SearchResult>>> {

	/**
	 * DOTALL lets the body span lines; the greedy group runs to the last closing body tag.
	 */
	private static final Pattern BODY = Pattern.compile("<body[^>]*>(.*)</body>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
	private static final int SNIPPET_CONTEXT = 30;

	private final Book book;
	private final Command resultsCommand;
	private Command finishedCommand;

	public SearchTextTask(Book book, Command resultsCommand) {
		this.book = book;
		this.resultsCommand = resultsCommand;
	}

	public void setFinishedCommand(Command finishedCommand) {
		this.finishedCommand = finishedCommand;
	}

	/** A chapter's text as the reading screen shows it: the body as styled text, trailing white space dropped. */
	public static CharSequence getText(Resource resource) {
		try {
			String html = new String(resource.getData(), "UTF-8");
			Matcher body = BODY.matcher(html);
			CharSequence text = Html.fromHtml(body.find() ? body.group(1) : html);
			int end = text.length();
			// Trailing white space is dropped, so a text ending in two newlines ends two
			// characters earlier.
			while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
				end--;
			}
			return text.subSequence(0, end);
		} catch (IOException e) {
			// An unreadable chapter counts as empty text.
			return "";
		}
	}

	@Override
	protected Option<List<SearchResult>> doInBackground(String... query) {
		String needle = query[0].toLowerCase(Locale.getDefault());
		List<SearchResult> all = new ArrayList<SearchResult>();
		for (int i = 0; i < book.getSpine().size() && !isCancelled(); i++) {
			String text = getText(book.getSpine().getResource(i)).toString();
			String haystack = text.toLowerCase(Locale.getDefault());
			List<SearchResult> found = new ArrayList<SearchResult>();
			// An empty query would match at every position, so it finds nothing instead.
			int start = needle.length() == 0 ? -1 : haystack.indexOf(needle);
			while (start >= 0) {
				int end = start + needle.length();
				// Snippet example: a match at 10..15 in a 100-character text takes characters
				// 0..45, because 10 - 30 is clamped to 0.
				found.add(new SearchResult(text.substring(Math.max(0, start - SNIPPET_CONTEXT),
						Math.min(text.length(), end + SNIPPET_CONTEXT)), i, start, end));
				// The search resumes at the match's end, so matches never overlap: "aa" is found
				// once in "aaa".
				start = haystack.indexOf(needle, end);
			}
			publishProgress(found.toArray(new SearchResult[found.size()]));
			all.addAll(found);
		}
		return all.isEmpty() ? Options.<List<SearchResult>>none() : Options.some(all);
	}

	@Override
	protected void onProgressUpdate(SearchResult[]... values) {
		resultsCommand.execute(values[0]);
	}

	@Override
	protected void onPostExecute(Option<List<SearchResult>> result) {
		finishedCommand.execute(result);
	}
}
