package app.general.lib.res;

import app.general.lib.R;

/**
 * String resource ids the library code reads under its own names.
 */
public class Messages {
	public static final int serverUrl = R.string.server_url;
	public static final int soapNamespace = R.string.soap_namespace;
	public static final int soapEndpoint = R.string.soap_endpoint;
	public static final int appName = R.string.app_name;
	public static final int title = R.string.dialog_title;
	public static final int ok = R.string.ok;
	public static final int cancel = R.string.cancel;
	public static final int retry = R.string.retry;
	public static final int loading = R.string.loading;
	public static final int requestFailed = R.string.request_failed;
	public static final int retryLimitReached = R.string.retry_limit_reached;
	public static final int error_dialog_title = R.string.error_dialog_title;
	public static final int error_dialog_button = R.string.error_dialog_button;
	public static final int exitConfirm = R.string.exit_confirm;
	public static final int COPY_SUCCESS = R.string.copy_success;
	public static final int cannotSaveImage = R.string.cannot_save_image;
	public static final int inputEmpty = R.string.input_empty;
	public static final int downloading = R.string.downloading;
	public static final int downloadFailed = R.string.download_failed;
	public static final int redownloadConfirm = R.string.redownload_confirm;
	public static final int deleteConfirmTitle = R.string.delete_confirm_title;
	public static final int deleteConfirmMessage = R.string.delete_confirm_message;
	public static final int emptyColumns = R.string.empty_columns;
	public static final int emptyTableName = R.string.empty_table_name;
	public static final int invalidValues = R.string.invalid_values;
	public static final int headerHintNormal = R.string.xlistview_header_hint_normal;
	public static final int headerHintReady = R.string.xlistview_header_hint_ready;
	public static final int footerHintNormal = R.string.xlistview_footer_hint_normal;
	public static final int footerHintReady = R.string.xlistview_footer_hint_ready;
	public static final int pay_channel_unavailable = R.string.pay_unavailable;
	public static final int signatureInvalidTip = R.string.signature_invalid_tip;
	public static final int expectedPackageName = R.string.expected_package_name;
	public static final int expectedSignature = R.string.expected_signature;
	/** A log line, not a resource: it is written through Logger.logObject. */
	public static final String PLAYBACK_RESTART = "restart scanner";
}
