package app.push;

import app.support.UrlPattern;

/** URL path allow-list for printable documents. */
public abstract class PrintUrlPatterns {
	/** Slip: /opd-charges/lines/{id}/slip/print  OR  /ipd/admissions/{id}/slip/print */
	public static final UrlPattern slipPattern = new UrlPattern(
		"/(?:opd-charges/lines|ipd/admissions)/[1-9][0-9]{0,18}/slip/print");

	/** Lab receipt: /lab/orders/{id}/receipt/print */
	public static final UrlPattern receiptPattern = new UrlPattern(
		"/lab/orders/[1-9][0-9]{0,18}/receipt/print");

	/** Lab/radiology report: /lab/(orders|order-items)/{id}/report/print  OR /radiology/orders/{id}/report/print */
	public static final UrlPattern reportPattern = new UrlPattern(
		"/(?:lab/(?:orders|order-items)|radiology/orders)/[1-9][0-9]{0,18}/report/print");

	/** Admission slip: /ipd/admissions/{id}/admission-slip/print */
	public static final UrlPattern admissionSlipPattern = new UrlPattern(
		"/ipd/admissions/[1-9][0-9]{0,18}/admission-slip/print");

	/** Generic printable form: /cost-estimates/{id}/print  |  /clinical-records/discharge-summaries/{id}/print
	 *  | /clinical/opd-prescriptions/{id}/print */
	public static final UrlPattern printPattern = new UrlPattern(
		"/(?:cost-estimates|clinical-records/discharge-summaries|clinical/opd-prescriptions)/[1-9][0-9]{0,18}/print");

	/** Report page with date-range: /reports/{route}?from=YYYY-MM-DD&to=YYYY-MM-DD */
	public static final UrlPattern reportRangePattern = new UrlPattern(
		"/reports/(?:my-cash|cash-collection|pharmacy-daily-sales|pharmacy-sales-by-staff|lab-revenue-by-test|lab-workload-by-staff|opd-daily-collection|lab-orders-volume|radiology-orders-volume)"
			+ "\\?from=[0-9]{4}-[0-9]{2}-[0-9]{2}&to=[0-9]{4}-[0-9]{2}-[0-9]{2}");

	/** Discharge cash summary report: /reports/discharge-cash-summary?from=YYYY-MM-DD&to=YYYY-MM-DD[&mode=stable|dead|referred|lama|absconded|on_request] */
	public static final UrlPattern dischargeCashPattern = new UrlPattern(
		"/reports/discharge-cash-summary"
			+ "\\?from=[0-9]{4}-[0-9]{2}-[0-9]{2}&to=[0-9]{4}-[0-9]{2}-[0-9]{2}"
			+ "(?:&mode=(?:stable|dead|referred|lama|absconded|on_request))?");
}
