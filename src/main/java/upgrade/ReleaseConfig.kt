package upgrade

/**
 * State of the program's own upgrade: isUpgrading is true from the start of the new version's
 * download until its installer is opened (or the download fails, the leave to install is declined,
 * or the screen is gone when the download ends).
 */
object ReleaseConfig {
    @JvmStatic
    var isUpgrading = false
}
