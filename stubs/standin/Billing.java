package standin;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. Billing is available,
 * and it answers unpaid: an item is owned, and its purchase goes through, only once a test's own
 * call to setPaid has marked it paid.
 */
public final class Billing {

	private static final Set<String> sPaid = new HashSet<String>();

	public static boolean isAvailable() {
		return true;
	}

	public static boolean isOwned(String item) {
		return sPaid.contains(item);
	}

	public static boolean purchase(String item) {
		return isOwned(item);
	}

	// For tests only
	public static void setPaid(String item, boolean paid) {
		if (paid) sPaid.add(item);
		else sPaid.remove(item);
	}
}
