/*
 * Sorts attributes into ascending tag order before serialization; the untyped compare casts both
 * arguments to Attribute and delegates to the typed overload.
 */
package mobi.ixtevan.mpqr;

import java.util.Comparator;

// Orders attributes by the numeric value of their tag.
class AttributeComparator implements Comparator {

	AttributeComparator() {
	}

	@Override
	public int compare(Object first, Object second) {
	    return compare((Attribute) first, (Attribute) second);
	  }
	public int compare(Attribute first, Attribute second) {
		// A non-numeric id throws NumberFormatException.
		int firstTag = Integer
				.parseInt(first.id);
		int secondTag = Integer
				.parseInt(second.id);
		if (firstTag > secondTag) {
			return 1;
		} else if (firstTag < secondTag) {
			return -1;
		} else {
			return 0;
		}
	}
}
