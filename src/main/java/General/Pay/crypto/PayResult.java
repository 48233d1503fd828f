package General.Pay.crypto;

/**
 * 支付宝的支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private final String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parseResult() {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			int start = part.indexOf('{');
			int end = part.lastIndexOf('}');
			if (part.startsWith("resultStatus=") && start >= 0 && end > start) {
				resultStatus = part.substring(start + 1, end);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
