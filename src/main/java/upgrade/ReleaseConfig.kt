package upgrade

/**
 * State of the program's own upgrade: isUpgrading is true from the start of the new version's
 * download until its installer is opened (or the download fails).
 */
object ReleaseConfig {
    @JvmStatic
    var isUpgrading = false
}
