/*
 * Imports products from the first sheet of an .xls workbook into the product and product-type
 * stores, and writes the rows it rejects to a separate error workbook. findHeaderRow must run
 * first: it finds the header row and stores the column indices in fields, which parseProductRow,
 * validateAndSaveProduct, rowToMap and writeErrorReport all read afterwards. Each data row is
 * parsed, then validated and saved inside one productDb transaction, and every rejected row is
 * pushed to a PublishSubject that writeErrorReport turns into sheet rows on an io thread. Progress
 * goes out through progressSubject as a pair of a per-run PublishProcessor and the error file
 * name, and progress() hands out the first such pair. execute runs the import synchronously, and
 * executeAsync runs it through runImport inside an Observable.
 */
package com.ixsalia.product.interactor

import android.content.pm.PackageManager
import android.graphics.Color
import android.text.TextUtils
import androidx.annotation.StringRes
import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import com.ixsalia.models.ProductTypeModel
import com.ixsalia.product.models.Product
import com.ixsalia.product.models.ProductBusinessModel
import com.ixsalia.product.models.ProductTypeEntity
import config.AppConfig
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import jxl.Cell
import jxl.Sheet
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import usecase.UseCase

/**
 * The label fields are read from resources when the instance is built, so the application must
 * already exist. The column fields hold per-import state, and a later import on the same instance
 * overwrites them.
 */
class ProductImportInteractor : UseCase<ProductImportInteractor.RequestValues, ProductImportInteractor.ResponseValue>() {
    private val nameLabel: String = getString(R.string.import_products_field_name)
    private val salePriceLabel: String = getString(R.string.import_products_field_sale_price)
    private val typeLabel: String = getString(R.string.import_products_field_type)
    private val secondNameLabel: String = getString(R.string.import_products_field_2nd_name)
    private val codeLabel: String = getString(R.string.import_products_field_code)
    private val stockLabel: String = getString(R.string.import_products_field_stock)
    private val memberPriceLabel = getString(R.string.import_products_field_member_price)
    /**
     * This is a sentinel: progress() skips it by identity (!==), so a new Pair with the same
     * contents would not be skipped.
     */
    private val initialProgress = Pair(Flowable.empty<ImportProgress>(), OutputFileHolder(""))
    /**
     * A BehaviorSubject replays its latest value, so both entry points reset it to the sentinel
     * first; otherwise a late progress() caller would get the previous run's pair.
     */
    private val progressSubject = BehaviorSubject.createDefault(initialProgress)
    /**
     * -1 means the column has not been found; secondNameCol stays -1 when the second-name header
     * is absent.
     */
    private var nameCol = -1
    private var secondNameCol = -1
    private var priceCol = -1
    private var typeCol = -1
    /**
     * null means the optional column is absent from the header; getCellContent then yields null
     * for every row.
     */
    private var codeCol: Int? = null
    private var stockCol: Int? = null
    private var memberPriceCol: Int? = null
    private lateinit var fieldColMap: Map<String, Int>

    /**
     * 查找存放商品数据的标题行
     *
     * @param sheet
     * @return 标题行索引(从0开始)，未找到时返回-1
     */
    private fun findHeaderRow(sheet: Sheet): Int {
        // A cell is assigned to the first label in this array order whose text it contains (a
        // substring match, not equality).
        val labels: Array<String> = if (AppConfig.getInstance().isSecondNameEnabled()) {
            (arrayOf(nameLabel, secondNameLabel, salePriceLabel, typeLabel, codeLabel, stockLabel, memberPriceLabel))
        } else {
            (arrayOf(nameLabel, salePriceLabel, typeLabel, codeLabel, stockLabel, memberPriceLabel))
        }
        /**
         * 基本字段，包含则认为找到标题行
         */
        val keyFields = arrayOf(nameLabel, salePriceLabel, typeLabel)

        /**
         * 保存字段标签和列索引（从0开始）的对应关系
         */
        val fieldColMap = LinkedHashMap<String, Int>()

        /**
         * 标题行行数
         */
        val headerRow = run {
            // The local fieldColMap is created once, outside this loop, so matches pile up across
            // rows and a later match overwrites an earlier column. The header is the row where the
            // last missing key field turns up.
            for (row in 0 until sheet.rows) {
                val cells = sheet.getRow(row)
                // 当前行中匹配到的字段数
                var matchedCount = 0
                for (cell in cells) {
                    var matchedLabel: String? = null
                    for (label in labels) {
                        if (cell.contents.contains(label)) {
                            matchedLabel = label
                            break
                        }
                    }
                    if (matchedLabel != null) {
                        fieldColMap[matchedLabel] = cell.column
                        matchedCount++
                    }
                    // The count is per row, and it counts each matching cell. Example with second
                    // name off: six labels, so a row reading name, price, type, code, stock,
                    // member price returns at its sixth cell.
                    if (matchedCount == labels.size) {
                        return@run cell.row
                    }
                }
                var hasAllKeyField = true
                for (keyField in keyFields) {
                    if (fieldColMap[keyField] == null) {
                        hasAllKeyField = false
                        break
                    }
                }
                if (hasAllKeyField) {
                    // Keys were incomplete after the previous row, so this row matched at least
                    // one cell and is not empty. Its last cell's row is this row's index.
                    return@run cells.last().row
                }
            }
            -1
        }
        if (headerRow == -1) {
            return headerRow
        }
        this.fieldColMap = LinkedHashMap<String, Int>().apply { putAll(fieldColMap) }
        // The !! cannot fail here, because the key-field check above found these three labels.
        nameCol = this.fieldColMap[nameLabel]!!
        if (AppConfig.getInstance().isSecondNameEnabled()) {
            secondNameCol = this.fieldColMap[secondNameLabel] ?: -1
        }
        priceCol = this.fieldColMap[salePriceLabel]!!
        typeCol = this.fieldColMap[typeLabel]!!
        codeCol = this.fieldColMap[codeLabel]
        stockCol = this.fieldColMap[stockLabel]
        memberPriceCol = this.fieldColMap[memberPriceLabel]
        return headerRow
    }

    /**
     * This is the same flow as execute, but results go through the emitter. It also stops between
     * rows once the subscriber disposes.
     */
    private fun runImport(productImport: ProductImportInteractor, requestValues: RequestValues, emitter: ObservableEmitter<ResponseValue>) {
        BufferedInputStream(FileInputStream(requestValues.excelFilePath)).use { stream ->
            val wb: Workbook = Workbook.getWorkbook(stream)
            try {
                val sheet: Sheet = wb.getSheet(0)
                val headerRow: Int = productImport.findHeaderRow(sheet)
                if (headerRow == -1) {
                    emitter.onNext(ResponseValue(false, 0))
                    // This leaves only the use block; emitter.onComplete at the end still runs.
                    return@use
                }
                // Exceptions from here on escape the use block. Observable.create turns them into
                // onError, and onComplete is not reached.
                val errorFile: File = productImport.createErrorFile(requestValues.excelFilePath)
                val progressPublisher = PublishProcessor.create<ImportProgress>()
                // The pair is published before any row is read. A PublishProcessor does not
                // replay, so progress items sent before a subscriber attaches are lost.
                progressSubject.onNext(Pair(progressPublisher, OutputFileHolder(errorFile.name)))
                val illegalLines = PublishSubject.create<IllegalLine>()
                val productDb = ProductBusinessModel(getContext())
                val typeDb = ProductTypeModel(getContext())
                // Completing illegalLines last triggers writeErrorReport's finish, which writes
                // and closes the error workbook.
                val release = {
                    productDb.endTransaction()
                    productDb.close()
                    typeDb.close()
                    illegalLines.onComplete()
                }
                // This must subscribe before any row is processed, because a PublishSubject drops
                // items sent while it has no subscriber.
                productImport.writeErrorReport(illegalLines, errorFile)
                try {
                    productDb.beginTransaction()
                    // total counts every row after the header, including blank and rejected ones,
                    // while count only grows on a save. Example: 10 rows with the header at index
                    // 2 gives total 7 over rows 3..9.
                    val total: Int = sheet.rows - headerRow - 1
                    val start = headerRow + 1
                    val end = sheet.rows - 1
                    var count = 0
                    progressPublisher.onNext(ImportProgress(count, total))
                    for (i in start..end) {
                        // After a disposal break, the rows saved so far still reach
                        // setTransactionSuccessful below.
                        if (emitter.isDisposed) break
                        val line = sheet.getRow(i)
                        // A null result was already reported, or silently dropped, by
                        // parseProductRow.
                        val product = productImport.parseProductRow(line, illegalLines) ?: continue
                        if (productImport.validateAndSaveProduct(illegalLines, product, productDb, typeDb)) {
                            progressPublisher.onNext(ImportProgress(++count, total))
                        }
                    }
                    progressPublisher.onComplete()
                    productDb.setTransactionSuccessful()
                    if (!emitter.isDisposed) {
                        emitter.onNext(ResponseValue(true))
                    }
                } finally {
                    release()
                }
            } finally {
                try {
                    // A close failure is swallowed, so it cannot hide an exception thrown inside
                    // the try.
                    wb.close()
                } catch (e: Exception) {
                    // 关闭失败不影响导入结果
                }
            }
        }
        emitter.onComplete()
    }

    @Throws(IOException::class, PackageManager.NameNotFoundException::class)
    private fun createErrorFile(sourceFileName: String): File {
        getContext().packageManager.getPackageInfo(getContext().packageName, 0)
        val errorFilePath = String.format(
                "%s_%s_%s.xls", sourceFileName.split(".xls")[0], "error_data", SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))
        )
        val errorFile = File(errorFilePath)
        errorFile.deleteOnExit()
        // If the file already exists, createNewFile returns false, and that result is ignored.
        errorFile.createNewFile()
        return errorFile
    }

    /**
     * Checks run in a fixed order, and the first failure reports one line with the offending
     * column highlighted, then returns false. true comes only from createProduct.
     */
    private fun validateAndSaveProduct(illegalLines: Subject<IllegalLine>, product: Product, productDb: ProductBusinessModel, typeDb: ProductTypeModel): Boolean {
        // 商品分类不可为“套餐”或“热销榜”
        val isMeal = product.getTypeName() == getString(R.string.pos_product_mealset)
        // Rows whose type name equals either reserved type name are rejected.
        if (isMeal || product.getTypeName() == getString(R.string.pos_product_hot_product_type)) {
            illegalLines.onNext(IllegalLine(rowToMap(product), typeCol, getString(R.string.import_error_connot_be_user_product_name)))
            return false
        }
        // Straight and typographic apostrophes are checked separately, so each gets its own
        // message.
        if (product.getName().contains("'")) {
            illegalLines.onNext(
                    IllegalLine(rowToMap(product), nameCol, getString(R.string.import_error_correction_product_contain_english_quotain_mark))
            )
            return false
        }
        if (product.getName().contains("’")) {
            illegalLines.onNext(
                    IllegalLine(rowToMap(product), nameCol, getString(R.string.import_error_correction_product_contain_chinese_quotain_mark))
            )
            return false
        }
        if (containsSpecialCharacter(product.getName())) {
            illegalLines.onNext(
                    IllegalLine(rowToMap(product), nameCol, getString(R.string.import_error_correction_include_special_characters))
            )
            return false
        }
        if (product.getTypeName().contains("'")) {
            illegalLines.onNext(
                    IllegalLine(rowToMap(product), typeCol, getString(R.string.import_error_correction_type_contain_english_quotain_mark))
            )
            return false
        }
        if (product.getTypeName().contains("’")) {
            illegalLines.onNext(
                    IllegalLine(rowToMap(product), typeCol, getString(R.string.import_error_correction_type_contain_chinese_quotain_mark))
            )
            return false
        }
        if (containsSpecialCharacter(product.getTypeName())) {
            illegalLines.onNext(
                    IllegalLine(rowToMap(product), typeCol, getString(R.string.import_error_correction_include_special_characters))
            )
            return false
        }
        // The duplicate-code check runs only when a code column exists and the row's code is
        // non-empty.
        if (codeCol != null && product.code != null && productDb.findProductByCode(product.code) != null) {
            illegalLines.onNext(
                    IllegalLine(rowToMap(product), codeCol!!, getString(R.string.import_error_correction_duplicate))
            )
            return false
        }
        // A non-null code implies a non-null codeCol, because getCellContent returns null for a
        // null index.
        if (product.getCode() != null && containsSpecialCharacter(product.getCode())) {
            illegalLines.onNext(
                    IllegalLine(rowToMap(product), codeCol!!, getString(R.string.import_error_correction_include_special_characters))
            )
            return false
        }
        if (productDb.findProductByName(product.name) != null) {
            illegalLines.onNext(
                    IllegalLine(rowToMap(product), nameCol, getString(R.string.import_error_correction_duplicate))
            )
            return false
        }
        var typeId = typeDb.getTypeId(product.typeName)
        // A missing type is created and then looked up again. Its quantity flag is "1" only when
        // this first product has a positive quantity.
        if (TextUtils.isEmpty(typeId)) {
            typeDb.createType(
                    product.typeName,
                    product.name2,
                    if (product.quantity > 0) "1" else "0",
                    null,
                    "0"
            )
            typeId = typeDb.getTypeId(product.typeName)
        }
        val typeEntity: ProductTypeEntity = typeDb.getTypeEntity(typeId.toLong())
        // Example: quantity 0.0 under a type that tracks quantity is stored as 9999.0. Any
        // non-zero quantity marks the type as tracking quantity.
        if (product.quantity == 0.0) {
            if (typeEntity.hasQty) {
                product.quantity = 9999.0
            }
        } else {
            typeDb.setTypeHasQty(typeEntity.ID, true)
        }
        // A member price of 0.0 falls back to the sale price. Example: price 12.5 and member price
        // 0.0 give "12.5".
        val memberPrice: String = (if (product.memberPrice == 0.0) product.price else product.memberPrice).toString()
        return productDb.createProduct(
                System.currentTimeMillis().toString(),
                product.name,
                typeId,
                product.price.toString(),
                product.quantity.toString(),
                product.code ?: "",
                memberPrice,
                product.name2
        )
    }

    /**
     * Accepts ASCII digits with at most one dot: "12", "12.5", ".5" and "5." pass, while "." (both
     * parts empty), "-3", "1,5" and "1e5" fail. "" would pass, but getCellContent never hands over
     * an empty string.
     */
    private fun isNumeric(number: String): Boolean {
        val radixIndex: Int = number.indexOf(".")
        if (radixIndex < 0) {
            return isAsciiDigits(number)
        }
        val lastRadix: Int = number.lastIndexOf(".")
        if (lastRadix != radixIndex) {
            return false
        }
        val intValue = number.substring(0, radixIndex)
        val floatValue = number.substring(radixIndex + 1)
        return (intValue.length + floatValue.length > 0) && isAsciiDigits(intValue) && isAsciiDigits(floatValue)
    }

    private fun isAsciiDigits(text: String): Boolean {
        // Only '0'..'9' pass, so full-width and other Unicode digits are rejected.
        return text.all { it in '0'..'9' }
    }

    private fun getString(@StringRes id: Int): String {
        return getContext().resources.getString(id)
    }

    private fun writeErrorReport(illegalLines: Observable<IllegalLine>, outputFile: File): Disposable {
        // The lazy value is read right away at the header loop, so it is built after findHeaderRow
        // has set the columns.
        val columns = lazy {
            mutableListOf(nameCol to nameLabel, priceCol to salePriceLabel, typeCol to typeLabel).apply {
                if (AppConfig.getInstance().isSecondNameEnabled() && secondNameCol >= 0) {
                    add(secondNameCol to secondNameLabel)
                }
                codeCol?.let {
                    add(it to codeLabel)
                }
                stockCol?.let {
                    add(it to stockLabel)
                }
                memberPriceCol?.let { add(it to memberPriceLabel) }
            }
        }
        //field合法性校验不通过，输出到错误报告
        val wwb = Workbook.createWorkbook(outputFile)
        val errorSheet: WritableSheet = wwb.createSheet("output", 0)
        val fontStyle = WritableFont(WritableFont.ARIAL)
        fontStyle.setColour(Colour.RED)
        val normalCell: WritableCellFormat = WritableCellFormat().apply {
            setAlignment(Alignment.LEFT)
            setVerticalAlignment(VerticalAlignment.CENTRE)
            setBorder(Border.ALL, BorderLineStyle.THIN)
        }
        val headerStyle: WritableCellFormat = WritableCellFormat().apply {
            setAlignment(Alignment.CENTRE)
            setVerticalAlignment(VerticalAlignment.CENTRE)
            setBorder(Border.ALL, BorderLineStyle.THIN)
        }
        val errorColorCell = WritableCellFormat(fontStyle)
        // This redefines the ORANGE palette entry of this workbook only. Error cells combine it
        // with a red Arial font.
        val parseColor = Color.parseColor("#fec267")
        wwb.setColourRGB(Colour.ORANGE, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor))
        errorColorCell.apply {
            setBackground(Colour.ORANGE)
            setAlignment(Alignment.LEFT)
            setVerticalAlignment(VerticalAlignment.CENTRE)
            setBorder(Border.ALL, BorderLineStyle.THIN)
        }
        var row = 0
        // Header labels keep their source column positions, so the report lines up with the
        // imported sheet.
        for ((index, label) in columns.value) {
            errorSheet.addCell(Label(index, row, label, headerStyle))
        }
        // The list always holds at least three entries, so maxBy is non-null. Example: columns 0,
        // 1, 2 and 4 put the reason in column 5.
        val maxColumn = columns.value.maxBy { it.first }!!.first
        val errorReasonCol = maxColumn + 1
        errorSheet.addCell(Label(errorReasonCol, row, getString(R.string.import_products_field_bad_reason), headerStyle))
        row++
        val finish = {
            wwb.write()
            wwb.close()
            // 只有标题行时删除错误报告
            if (row == 1 && outputFile.exists()) {
                // row is 1 only when no illegal line arrived, so a report holding just the header
                // is deleted.
                outputFile.delete()
            }
        }
        return illegalLines
                .observeOn(Schedulers.io())
                .doFinally(finish)
                .subscribe { illegalLine ->
                    for (content in illegalLine.colContentMap) {
                        // Each value goes to its recorded column index, and only the column named
                        // by illegalCol gets the error style.
                        errorSheet.addCell(Label(content.key, row, content.value, if (illegalLine.illegalCol == content.key) errorColorCell else normalCell))
                    }
                    errorSheet.addCell(Label(errorReasonCol, row, illegalLine.reason, normalCell))
                    row++
                }
    }

    /**
     * This rebuilds the row from the parsed product, so the report shows normalized values.
     * Example: price cell "12" appears as "12.0".
     */
    private fun rowToMap(product: Product): Map<Int, String> {
        val map = LinkedHashMap<Int, String>()
        map[nameCol] = product.name
        map[priceCol] = product.price.toString()
        map[typeCol] = product.typeName
        codeCol?.let { map[it] = product.code }
        stockCol?.let { map[it] = product.quantity.toString() }
        memberPriceCol?.let {
            map[it] = product.memberPrice.toString()
        }
        return map
    }

    private class IllegalLine(val colContentMap: Map<Int, String>, val illegalCol: Int, val reason: String)

    /**
     * Keys are positions in the row array, unlike rowToMap, which keys by header columns.
     */
    private fun cellsToMap(cells: Array<Cell>): Map<Int, String> {
        val map = LinkedHashMap<Int, String>()
        var i = 0
        for (cell in cells) {
            map[i++] = cell.contents
        }
        return map
    }

    /**
     * Any one of these characters rejects a name, type or code. Example: "A-1" fails because of
     * '-'.
     */
    private val specialCharacter: String = "+-_*&%\$#@:<>()?/\\"

    private fun containsSpecialCharacter(str: String): Boolean {
        for (i in specialCharacter.toCharArray()) {
            if (str.contains(i)) {
                return true
            }
        }
        return false
    }


    class RequestValues(val excelFilePath: String) : UseCase.RequestValues

    /**
     * errorCode 0 means no header row was found; a successful import leaves it null.
     */
    class ResponseValue(val success: Boolean, val errorCode: Int? = null) : UseCase.ResponseValue

    /**
     * An empty cell, or an index outside the row, reads as null.
     */
    private fun getCellContent(cells: Array<Cell>, idx: Int?): String? {
        return if (null == idx || idx !in cells.indices || TextUtils.isEmpty(cells[idx].contents)) {
            null
        } else cells[idx].contents
    }

    private fun getContext(): RootApplication {
        return RootApplication.getApplication()
    }

    private fun parseProductRow(line: Array<Cell>, illegalLines: Subject<IllegalLine>): Product? {
        val name = getCellContent(line, nameCol)
        val name2 = if (AppConfig.getInstance().isSecondNameEnabled()) {
            getCellContent(line, secondNameCol) ?: ""
        } else {
            ""
        }
        val priceStr = getCellContent(line, priceCol)
        val typeName = getCellContent(line, typeCol)
        // With no code column the bound is -1, and no size is <= -1, so getCellContent decides,
        // and it returns null for a null index.
        val code = if (line.size <= (codeCol ?: -1)) null else getCellContent(line, codeCol)
        val stock = if (line.size <= (stockCol ?: -1)) null else getCellContent(line, stockCol)
        val memberPrice = if (line.size <= (memberPriceCol ?: -1)) null else getCellContent(line, memberPriceCol)
        // A row with an empty name cell is dropped here. A report line is written only in the
        // short-row case below: a row that ends before the name column, a blank row included.
        return if (name == null) {
            if (line.size <= nameCol) {
                illegalLines.onNext(IllegalLine(cellsToMap(line), nameCol, getString(R.string.import_error_correction_empty)))
            }
            null
        } else if (priceStr == null) {
            illegalLines.onNext(IllegalLine(cellsToMap(line), priceCol, getString(R.string.import_error_correction_empty)))
            null
        } else if (typeName == null) {
            illegalLines.onNext(IllegalLine(cellsToMap(line), typeCol, getString(R.string.import_error_correction_empty)))
            null
        } else if (!isNumeric(priceStr)) {
            illegalLines.onNext(IllegalLine(cellsToMap(line), priceCol, getString(R.string.import_error_correction_include_special_characters)))
            null
        } else if (stockCol != null && stock != null && !isNumeric(stock)) {
            illegalLines.onNext(IllegalLine(cellsToMap(line), stockCol!!, getString(R.string.import_error_correction_include_special_characters)))
            null
        } else if (memberPriceCol != null && memberPrice != null && !isNumeric(memberPrice)) {
            illegalLines.onNext(IllegalLine(cellsToMap(line), memberPriceCol!!, getString(R.string.import_error_correction_include_special_characters)))
            null
        } else {
            val price: Double = priceStr.toDouble()
            // An empty member price cell takes the sale price. An empty stock cell becomes 0.0,
            // which validateAndSaveProduct may turn into 9999.0.
            var memberPrice1: Double = memberPrice?.toDouble() ?: price
            val builder: Product.Builder = Product
                    .Builder(0L, name, name2)
                    .code(code).typeName(typeName)
                    .quantity(stock?.toDouble() ?: 0.0)
                    .price(price)
                    .memberPrice(memberPrice1)
            builder.build()
        }
    }

    /**
     * This is the synchronous variant. It has no cancellation, and exceptions from reading, the
     * error file or the database reach the caller.
     */
    override fun execute(requestValues: RequestValues): ResponseValue {
        progressSubject.onNext(initialProgress)
        BufferedInputStream(FileInputStream(requestValues.excelFilePath)).use { stream ->
            val wb: Workbook = Workbook.getWorkbook(stream)
            try {
                val sheet: Sheet = wb.getSheet(0)
                val headerRow: Int = findHeaderRow(sheet)
                if (headerRow == -1) {
                    // Returning from inside the try still runs the workbook finally and closes the
                    // stream through use.
                    return ResponseValue(false, 0)
                }
                val errorFile: File = createErrorFile(requestValues.excelFilePath)
                val progressPublisher = PublishProcessor.create<ImportProgress>()
                progressSubject.onNext(Pair(progressPublisher, OutputFileHolder(errorFile.name)))
                val illegalLines = PublishSubject.create<IllegalLine>()
                val productDb = ProductBusinessModel(getContext())
                val typeDb = ProductTypeModel(getContext())
                val release = {
                    productDb.endTransaction()
                    productDb.close()
                    typeDb.close()
                    illegalLines.onComplete()
                }
                writeErrorReport(illegalLines, errorFile)
                try {
                    productDb.beginTransaction()
                    val total: Int = sheet.rows - headerRow - 1
                    val start = headerRow + 1
                    val end = sheet.rows - 1
                    var count = 0
                    progressPublisher.onNext(ImportProgress(count, total))
                    for (i in start..end) {
                        val line = sheet.getRow(i)
                        val product = parseProductRow(line, illegalLines) ?: continue
                        if (validateAndSaveProduct(illegalLines, product, productDb, typeDb)) {
                            progressPublisher.onNext(ImportProgress(++count, total))
                        }
                    }
                    progressPublisher.onComplete()
                    productDb.setTransactionSuccessful()
                    // Before this value is returned, release runs and then wb.close, in that
                    // order.
                    return ResponseValue(true)
                } finally {
                    release()
                }
            } finally {
                try {
                    wb.close()
                } catch (e: Exception) {
                    // 关闭失败不影响导入结果
                }
            }
        }
    }

    fun progress(): Maybe<Pair<Flowable<ImportProgress>, OutputFileHolder>> {
        // Only a pair published by a run that found a header gets through. If the header is
        // missing, the Maybe waits until a later run publishes one.
        return progressSubject.filter { it !== initialProgress }
                .take(1L)
                .firstElement()
    }

    class ImportProgress(val successCount: Int, val total: Int)
    class OutputFileHolder(val outputFileName: String)

    /**
     * The progress reset happens when this is called, but the import itself runs only when the
     * Observable is subscribed, on the subscribing thread unless subscribeOn is applied.
     */
    fun executeAsync(requestValues: RequestValues): Observable<ResponseValue> {
        progressSubject.onNext(initialProgress)
        return Observable.create<ResponseValue>({ emitter ->
            runImport(this, requestValues, emitter)
        })
    }
}
