/*
 * Pairs a card reader with the usage chosen for it, compared by both values and copied field by
 * field.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

import java.io.Serializable;

public class CardReaderSelection implements Serializable {
	private static final long serialVersionUID = 1L;

	private CardReaderInfo mInfo;
	private CardReaderUsage mUsage;
	// 构造函数
	public CardReaderSelection(CardReaderInfo info, CardReaderUsage usage) {
		mInfo = info;
		mUsage = usage;
	}
	
	public CardReaderInfo getReader() {
		return mInfo;
	}
	
	public CardReaderUsage getUsage() {
		return mUsage;
	}
	
	public void setUsage(CardReaderUsage usage) {
		mUsage = usage;
	}
	
	/**
	 * Equal when the readers are equal and the usages are equal; the usage is compared only after
	 * the readers match.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!(obj instanceof CardReaderSelection)) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		CardReaderSelection selection = (CardReaderSelection)obj;
		boolean isEqual = selection.mInfo.equals(mInfo);
		if (isEqual) {
			isEqual = selection.mUsage.equals(mUsage);
		}
		
		return isEqual;
	}
	
	/**
	 * Takes over the other selection's reader and usage references; the objects themselves are not
	 * duplicated.
	 */
	public void copy(CardReaderSelection selection) {
		mInfo = selection.getReader();
		mUsage = selection.getUsage();
	}
}
