/*
 * Called with false when the limit check does not block login, either on an error or when no limit
 * is set.
 */
package app.underage;

public interface LoginLimitCallback {
	
	public void isLoginLimit(boolean isLimit);

}
