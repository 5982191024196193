package common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The day of date as year-month-day, e.g. "2024-03-09". */
fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date)
