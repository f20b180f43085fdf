package third.sdk;

/** Holds the callback that the pay notice (sdk.pay.PayNotifyHandler) reports its result to. */
public class ThirdSDK {
	private static ThirdSDK thirdSDK;
	private PayCallback payCallback;

	public interface PayCallback {
		void onPayFinishCallback(boolean isSuccess, String result);
	}

	/**
	 * Lazily created under the class lock, so concurrent first calls still get one instance.
	 */
	public static synchronized ThirdSDK getInstance() {
		if (thirdSDK == null) {
			thirdSDK = new ThirdSDK();
		}
		return thirdSDK;
	}

	public PayCallback getPayCallback() {
		return payCallback;
	}

	/**
	 * Only one callback is held. Setting another replaces the earlier one, and getPayCallback
	 * returns null until one is set.
	 */
	public void setPayCallback(PayCallback payCallback) {
		this.payCallback = payCallback;
	}
}
