package scanner

import android.content.Context
import com.ixsalia.kyanite.view.basescanner.CustomViewFinderView
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * The scan screen's camera view: a ZXingScannerView drawn with the app's own finder frame.
 */
class ScannerView(context: Context) : ZXingScannerView(context) {

    override fun createViewFinderView(context: Context): IViewFinder {
        return CustomViewFinderView(context)
    }
}
