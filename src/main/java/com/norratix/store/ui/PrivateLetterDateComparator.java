/*
 * Orders PrivateLetter objects by creation time, parsed with StoreUtils.parseIsoDate, for
 * CommunityPrivateLetterActivity. compare casts both arguments and delegates to compareByDate,
 * whose comment states the ordering rules.
 */
package com.norratix.store.ui;

import com.norratix.store.model.message.PrivateLetter;
import com.norratix.store.utils.StoreUtils;

import java.util.Comparator;
import java.util.Date;

class PrivateLetterDateComparator implements Comparator {

		final CommunityPrivateLetterActivity activity;

		PrivateLetterDateComparator(CommunityPrivateLetterActivity activity) {
			this.activity = activity;
		}

		@Override
		public int compare(Object object, Object object2) {
			// An argument that is not a PrivateLetter throws ClassCastException here.
			PrivateLetter letter1 = (PrivateLetter)object;
			PrivateLetter letter2 = (PrivateLetter)object2;
			return compareByDate(letter1, letter2);
		}

		/**
		 * Sorts by creation time, oldest first. Equal times give 0, and an unparsable date sorts
		 * before any parsable one.
		 */
		public int compareByDate(PrivateLetter letter1, PrivateLetter letter2) {
			Date time1 = StoreUtils.parseIsoDate(letter1.getCreateTime());
			Date time2 = StoreUtils.parseIsoDate(letter2.getCreateTime());

			if (time1 != null && time2 != null) {
				return time1.compareTo(time2);
			}
			if (time1 == null && time2 == null) {
				return 0;
			}

			// Reaching this line means exactly one date is null. If time1 is null and time2
			// parsed, the result is -1; the reverse gives 1.
			return time1 == null ? -1 : 1;
		}
}
