/*
 * A ZXingScannerView subclass that adds nothing of its own.
 */
package com.ixsalia.agate.ui

import android.content.Context

import me.dm7.barcodescanner.zxing.ZXingScannerView

class LqkScannerView(context: Context?) : ZXingScannerView(context)
