/*
 * Writes minimal EPUB 2 zip files for the tests. write makes one pass over the chapters to build
 * the manifest items, spine itemrefs and NCX navPoints. It then writes mimetype, container.xml,
 * content.opf, toc.ncx, one XHTML file per chapter and, when cover is set, a 40 by 60 PNG. The
 * title is used as identifier, title and NCX doc title, and the description is always "About " +
 * title, which the library tests check for.
 */
package net.nightwhistler.pageturner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** Builds small EPUB files for the reader's tests: one chapter a text, an NCX entry each, a cover if asked. */
public final class TestEpubs {

	private TestEpubs() {
	}

	/**
	 * Chapters are numbered from 1, so chapter i gets the manifest id ci, the file ci.xhtml, and
	 * the navPoint ni with playOrder i and the label "Chapter i"; with three chapters the spine
	 * reads c1, c2, c3. Title, author and chapter texts go into the XML as they are, without
	 * escaping, so they must be valid markup. The same file is returned.
	 */
	public static File write(File file, String title, String author, boolean cover, String... chapters) throws IOException {
		StringBuilder manifest = new StringBuilder("<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>");
		StringBuilder spine = new StringBuilder();
		StringBuilder nav = new StringBuilder();
		for (int i = 1; i <= chapters.length; i++) {
			manifest.append("<item id=\"c").append(i).append("\" href=\"c").append(i).append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
			spine.append("<itemref idref=\"c").append(i).append("\"/>");
			nav.append("<navPoint id=\"n").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>Chapter ")
					.append(i).append("</text></navLabel><content src=\"c").append(i).append(".xhtml\"/></navPoint>");
		}
		// The cover item gets the id "cover", which the metadata's cover meta refers to; both are
		// added only when cover is true.
		if (cover) {
			manifest.append("<item id=\"cover\" href=\"cover.png\" media-type=\"image/png\"/>");
		}
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			// mimetype is written as the first entry in the archive.
			put(zip, "mimetype", "application/epub+zip".getBytes(StandardCharsets.US_ASCII));
			// container.xml points readers to OEBPS/content.opf, and every href inside it is
			// relative to OEBPS.
			put(zip, "META-INF/container.xml", ("<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
					+ "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>").getBytes(StandardCharsets.UTF_8));
			put(zip, "OEBPS/content.opf", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\">"
					+ "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:identifier id=\"id\">" + title + "</dc:identifier><dc:title>" + title
					+ "</dc:title><dc:creator>" + author + "</dc:creator><dc:description>About " + title + "</dc:description><dc:language>en</dc:language>"
					+ (cover ? "<meta name=\"cover\" content=\"cover\"/>" : "") + "</metadata><manifest>" + manifest
					+ "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>").getBytes(StandardCharsets.UTF_8));
			put(zip, "OEBPS/toc.ncx", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">"
					+ "<head/><docTitle><text>" + title + "</text></docTitle><navMap>" + nav + "</navMap></ncx>").getBytes(StandardCharsets.UTF_8));
			for (int i = 1; i <= chapters.length; i++) {
				put(zip, "OEBPS/c" + i + ".xhtml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>Chapter " + i
						+ "</title></head><body><p>" + chapters[i - 1] + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
			}
			if (cover) {
				// A new TYPE_INT_RGB image starts all black, which still gives a PNG that decodes.
				BufferedImage image = new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB);
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				put(zip, "OEBPS/cover.png", png.toByteArray());
			}
		}
		return file;
	}

	/**
	 * Each entry is opened, written in full and closed before the next, since a ZipOutputStream
	 * has one open entry at a time.
	 */
	private static void put(ZipOutputStream zip, String name, byte[] data) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}
}
