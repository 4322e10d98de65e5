/*
 * Turns one dataset of the shared catalog into either a THREDDS catalog document in XML or an HTML
 * page with the same facts. printDatasetCatalog looks the dataset up and picks the form. printXml
 * and printHtml then read the dataset's documentation, keywords, publisher, coverages, time span,
 * variables and frontdesk list in the same order, and write the three coverage directions through
 * xmlRange or htmlRange. Text values pass through the inherited escape and dates through the
 * inherited UTC format, so both forms quote and write times the same way.
 */
package fr.lorlerex.oceanotron.frontdesk.thredds.printer;

import fr.lorlerex.oceanotron.dataset.DefineFrontDesk;
import fr.lorlerex.oceanotron.frontdesk.thredds.cache.ThreddsCatalog;
import fr.lorlerex.oceanotron.frontdesk.thredds.cache.ThreddsDataSet;
import fr.lorlerex.oceanotron.frontdesk.thredds.cache.ThreddsDataSetGeospacialCoverage;
import fr.lorlerex.oceanotron.frontdesk.thredds.cache.ThreddsDataSetKeyword;
import fr.lorlerex.oceanotron.frontdesk.thredds.cache.ThreddsDataSetVariable;

/**
 * Prints the catalog of one dataset: documentation, keywords, publisher, coverages, variables and
 * one access per frontdesk publishing it, at the frontdesk's base below the context path.
 */
public class ThreddsDatasetPrinter extends ThreddsPrinter {

	public ThreddsDatasetPrinter(ThreddsCatalog catalog) {
		super(catalog);
	}

	/**
	 * @param datasetId the dataset definition id
	 * @param html true for an HTML page, false for a THREDDS catalog in XML
	 */
	public String printDatasetCatalog(String datasetId, boolean html) {
		// Datasets are keyed by their definition id. An unknown id gives the same plain-text
		// message whichever form was asked for.
		ThreddsDataSet dataset = catalog.get(datasetId);
		if (dataset == null) {
			// The id is escaped because it is echoed back into the answer.
			return "dataset " + escape(datasetId) + " unknown";
		}
		return html ? printHtml(datasetId, dataset) : printXml(datasetId, dataset);
	}

	private String printXml(String id, ThreddsDataSet dataset) {
		StringBuilder page = new StringBuilder(CATALOG_START);
		// A compound service with an empty base groups one HTTPServer service per frontdesk. Each
		// access element further down names one of these services by the frontdesk id, so both
		// loops must walk the same frontdesk list.
		page.append("  <service name=\"all\" serviceType=\"Compound\" base=\"\">\n");
		for (DefineFrontDesk frontdesk : dataset.getFrontdesks()) {
			// A client joins the service base (context path plus slash) with the access urlPath
			// (frontdesk base plus id) to reach the same URL the HTML page links. With context
			// path /oceanotron, base SHAPEFILE/ and id BAY_PROFILES, that gives
			// /oceanotron/SHAPEFILE/BAY_PROFILES.
			page.append("    <service name=\"").append(escape(frontdesk.getId()))
					.append("\" serviceType=\"HTTPServer\" base=\"").append(escape(catalog.getContextPath()))
					.append("/\"/>\n");
		}
		page.append("  </service>\n");
		page.append("  <dataset name=\"").append(escape(dataset.getDefineDataSet().getName()))
				.append("\" ID=\"").append(escape(id)).append("\">\n");
		// Documentation, publisher, coverage, time coverage and variables are dereferenced without
		// null checks, so the dataset must carry all of them. A null text inside them is written
		// as the word null, through String.valueOf in escape.
		page.append("    <documentation>").append(escape(dataset.getDocumentation().getText()))
				.append("</documentation>\n");
		for (ThreddsDataSetKeyword keyword : dataset.getKeywords()) {
			page.append("    <keyword vocabulary=\"").append(escape(keyword.getVocabulary())).append("\">")
					.append(escape(keyword.getName())).append("</keyword>\n");
		}
		page.append("    <publisher>\n      <name>").append(escape(dataset.getPublisher().getName()))
				.append("</name>\n      <contact email=\"").append(escape(dataset.getPublisher().getEmail()))
				.append("\"/>\n    </publisher>\n");
		// The three directions are written in a fixed order: northsouth, eastwest, updown.
		ThreddsDataSetGeospacialCoverage coverage = dataset.getGeospacialCoverage();
		page.append("    <geospatialCoverage>\n");
		xmlRange(page, "northsouth", coverage.getNorthsouthStart(), coverage.getNorthsouthSize(),
				coverage.getNorthsouthResolution(), coverage.getNorthsouthUnits());
		xmlRange(page, "eastwest", coverage.getEastwestStart(), coverage.getEastwestSize(),
				coverage.getEastwestResolution(), coverage.getEastwestUnits());
		xmlRange(page, "updown", coverage.getUpdownStart(), coverage.getUpdownSize(),
				coverage.getUpdownResolution(), coverage.getUpdownUnits());
		page.append("    </geospatialCoverage>\n");
		// Dates are written in UTC to the second with a Z suffix, for example
		// 2020-01-10T08:00:00Z, whatever the server's default time zone.
		page.append("    <timeCoverage>\n      <start>").append(format(dataset.getTimeCoverage().getStart()))
				.append("</start>\n      <end>").append(format(dataset.getTimeCoverage().getEnd()))
				.append("</end>\n    </timeCoverage>\n");
		page.append("    <variables vocabulary=\"").append(escape(dataset.getVariables().getVocabulary())).append("\">\n");
		for (ThreddsDataSetVariable variable : dataset.getVariables().getVariables()) {
			page.append("      <variable name=\"").append(escape(variable.getName())).append("\" vocabulary_name=\"")
					.append(escape(variable.getVocabularyName())).append("\" units=\"")
					.append(escape(variable.getUnits())).append("\"/>\n");
		}
		page.append("    </variables>\n");
		for (DefineFrontDesk frontdesk : dataset.getFrontdesks()) {
			// The id is appended to the frontdesk base as it is. A base ending in getData?dataset=
			// therefore yields DUMMY/getData?dataset=BAY_PROFILES.
			page.append("    <access serviceName=\"").append(escape(frontdesk.getId())).append("\" urlPath=\"")
					.append(escape(frontdesk.getBase() + id)).append("\"/>\n");
		}
		// Closes the dataset element opened above and the catalog element opened by CATALOG_START.
		return page.append("  </dataset>\n</catalog>").toString();
	}

	private static void xmlRange(StringBuilder page, String direction, Double start, Double size,
			Double resolution, String units) {
		// Numbers are appended unescaped as Double text, for example 354.0 and 1.5, and a null
		// Double appears as null. Only the units string needs escaping.
		page.append("      <").append(direction).append(">\n        <start>").append(start)
				.append("</start>\n        <size>").append(size).append("</size>\n        <resolution>")
				.append(resolution).append("</resolution>\n        <units>").append(escape(units))
				.append("</units>\n      </").append(direction).append(">\n");
	}

	/**
	 * Writes the same content as printXml with headings, lists and a coverage table. Unlike the
	 * XML, each access is written as one complete link rather than a service base plus a relative
	 * path.
	 */
	private String printHtml(String id, ThreddsDataSet dataset) {
		StringBuilder page = new StringBuilder("<html><head><title>").append(escape(id))
				.append("</title></head><body>\n");
		page.append("<h1>").append(escape(dataset.getDefineDataSet().getName())).append(" (").append(escape(id))
				.append(")</h1>\n");
		page.append("<h2>Documentation</h2>\n<p>").append(escape(dataset.getDocumentation().getText())).append("</p>\n");
		page.append("<h2>Keywords</h2>\n<ul>\n");
		for (ThreddsDataSetKeyword keyword : dataset.getKeywords()) {
			page.append("<li>").append(escape(keyword.getName())).append(" (").append(escape(keyword.getVocabulary()))
					.append(")</li>\n");
		}
		// The email is written twice, as the mailto target and as the link text, and both copies
		// are escaped.
		page.append("</ul>\n<h2>Publisher</h2>\n<p>").append(escape(dataset.getPublisher().getName()))
				.append(", <a href=\"mailto:").append(escape(dataset.getPublisher().getEmail())).append("\">")
				.append(escape(dataset.getPublisher().getEmail())).append("</a></p>\n");
		ThreddsDataSetGeospacialCoverage coverage = dataset.getGeospacialCoverage();
		page.append("<h2>Geospatial coverage</h2>\n<table border=\"1\">\n")
				.append("<tr><th>direction</th><th>start</th><th>size</th><th>resolution</th><th>units</th></tr>\n");
		htmlRange(page, "north-south", coverage.getNorthsouthStart(), coverage.getNorthsouthSize(),
				coverage.getNorthsouthResolution(), coverage.getNorthsouthUnits());
		htmlRange(page, "east-west", coverage.getEastwestStart(), coverage.getEastwestSize(),
				coverage.getEastwestResolution(), coverage.getEastwestUnits());
		htmlRange(page, "up-down", coverage.getUpdownStart(), coverage.getUpdownSize(),
				coverage.getUpdownResolution(), coverage.getUpdownUnits());
		page.append("</table>\n<h2>Time coverage</h2>\n<p>").append(format(dataset.getTimeCoverage().getStart()))
				.append(" to ").append(format(dataset.getTimeCoverage().getEnd())).append("</p>\n");
		page.append("<h2>Variables (").append(escape(dataset.getVariables().getVocabulary())).append(")</h2>\n<ul>\n");
		for (ThreddsDataSetVariable variable : dataset.getVariables().getVariables()) {
			page.append("<li>").append(escape(variable.getName())).append(": ").append(escape(variable.getVocabularyName()))
					.append(" (").append(escape(variable.getUnits())).append(")</li>\n");
		}
		page.append("</ul>\n<h2>Access</h2>\n<ul>\n");
		for (DefineFrontDesk frontdesk : dataset.getFrontdesks()) {
			// The raw URL is escaped only at output, once in the attribute and once in the text.
			// For example, /oceanotron plus / plus SHAPEFILE/ plus BAY_PROFILES.
			String url = catalog.getContextPath() + "/" + frontdesk.getBase() + id;
			page.append("<li>").append(escape(frontdesk.getId())).append(": <a href=\"").append(escape(url))
					.append("\">").append(escape(url)).append("</a></li>\n");
		}
		return page.append("</ul>\n</body></html>").toString();
	}

	private static void htmlRange(StringBuilder page, String direction, Double start, Double size,
			Double resolution, String units) {
		// The direction label is a constant passed in by printHtml and is written unescaped.
		// Numbers use Double text, as in xmlRange.
		page.append("<tr><td>").append(direction).append("</td><td>").append(start).append("</td><td>").append(size)
				.append("</td><td>").append(resolution).append("</td><td>").append(escape(units)).append("</td></tr>\n");
	}
}
