/*
 * Builds one horizontal row as a RelativeLayout with four slots: left, right, center and a "right
 * in box" text. XML attributes fill each slot, and an integer type attribute per slot picks the
 * kind of view, where 0 leaves the slot empty. Construction first reads every attribute into
 * fields. It then creates views in the fixed order left, right, center, right-in-box, so later
 * slots can anchor to the ids of earlier ones. Last, it sets decimal input filters on the right
 * and center edit texts. The companion binding adapters, the two watcher classes and the
 * InverseBindingMethods annotation give two-way data binding for centerText, rightText and
 * rightChecked.
 */
package com.ixsalia.uimodule.itemview

import app.util.DensityUtils
import statusbar.StatusBarUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.databinding.BindingAdapter
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import com.ixsalia.uimodule.R
import filters.InputFilterUtils

/**
 * Gives the onRightCheckedChanged attribute a setter name for CompoundButton targets. On an
 * ItemViewGroup tag, bindRightCheckedChanged in the companion object handles that attribute.
 */
@BindingMethods(
    value = [
        BindingMethod(
            type = CompoundButton::class,
            attribute = "onRightCheckedChanged",
            method = "setOnRightCheckedChangedListener"
        )
    ]
)
/**
 * Each entry names the getter that data binding calls to read a value back. By the data binding
 * convention, the matching change event is the attribute name plus "AttrChanged", which is exactly
 * the attribute of each listener adapter in the companion object.
 */
@InverseBindingMethods(
    value = [
        InverseBindingMethod(
            type = ItemViewGroup::class,
            attribute = "rightText",
            method = "getRightText"
        ),
        InverseBindingMethod(
            type = ItemViewGroup::class,
            attribute = "centerText",
            method = "getCenterText"
        ),
        InverseBindingMethod(
            type = ItemViewGroup::class,
            attribute = "rightChecked",
            method = "getRightChecked"
        )
    ]
)
/**
 * The constructor takes a non-null AttributeSet because initAttributes reads every setting from
 * it. Views created directly in code would therefore still need an attribute set.
 */
class ItemViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    /**
     * Pixel sizes set at the start of initAttributes from 5, 12, 4, 8 and 32 dp, in that order.
     * They are 0 until then, and all the add*View methods read them, so initAttributes must run
     * first.
     */
    private var smallMargin = 0
    private var mediumMargin = 0
    private var tinyPadding = 0
    private var smallPadding = 0
    private var controlHeight = 0
    /**
     * Shorthand for the RelativeLayout size constants, used when building every LayoutParams
     * below.
     */
    private val matchParentSize = LayoutParams.MATCH_PARENT
    private val wrapContentSize = LayoutParams.WRAP_CONTENT

    /**
     * Non-null only when leftType is 1. The right text, right edit text and center edit text test
     * it for null to decide whether to sit to the right of the label.
     */
    var leftTextView: TextView? = null
        private set

    /**
     * Created only when leftType is 2. The search-box center anchors to its id with RIGHT_OF.
     */
    private var leftImageButton: ImageButton? = null

    /**
     * Inflated only when leftType is 3. The search-box center anchors to its id.
     */
    private var leftCustomView: View? = null

    /**
     * Non-null only when rightType is 1. Its id is the LEFT_OF anchor for the center edit text and
     * the search box. rightText binding writes to it as well.
     */
    var rightTextView: TextView? = null
        private set

    /**
     * Non-null only when rightInBoxType is 1. setRightInBoxTextColorResource does nothing while it
     * is null.
     */
    var rightInBoxTextView: TextView? = null
        private set

    /**
     * Non-null only when rightType is 2. The rightText getter and the rightText adapters use it,
     * and applyInputFilters may replace its filters.
     */
    var rightEditText: EditText? = null
        private set

    /**
     * Non-null only when rightType is 5. rightChecked, setRightChecked and bindRightCheckedChanged
     * all act on it and quietly do nothing when it is null.
     */
    var rightCheckBox: CheckBox? = null
        private set
    /**
     * Non-null only when rightType is 3. The center edit text, the search box and the right-in-box
     * text use its id as a LEFT_OF anchor.
     */
    var rightImageButton: ImageButton? = null
        private set

    /**
     * Inflated only when rightType is 4. The search box anchors to its id.
     */
    private var rightCustomView: View? = null

    /**
     * Leading icon inside the search box. The search edit text is placed RIGHT_OF its id.
     */
    private var centerSearchIcon: ImageView? = null

    /**
     * Trailing icon inside the search box. textWatcher and focusChangeListener dereference it with
     * !!. That is sound because addCenterView creates it before either listener is attached to
     * centerSearchEdit.
     */
    var centerSearchClear: ImageView? = null
        private set

    /**
     * Non-null only when centerType is 2. centerText, setCenterText and
     * bindCenterTextChangedListener work through it.
     */
    var centerEditText: EditText? = null
        private set

    /**
     * The search input, created only when centerType is 3. It carries the shared textWatcher,
     * focusChangeListener and editorActionListener.
     */
    private var centerSearchEdit: EditText? = null
    private var centerSearchLayout: RelativeLayout? = null
    /**
     * Title text, non-null only when centerType is 1. setCenterText also writes to it.
     */
    var centerTextView: TextView? = null
        private set

    private var centerSubTextView: TextView? = null

    /**
     * Created hidden when centerType is 1. It sits LEFT_OF the center column.
     */
    private var centerProgressBar: ProgressBar? = null

    /**
     * Vertical column holding the title and subtitle for centerType 1. Its id anchors the progress
     * bar.
     */
    private var centerLayout: LinearLayout? = null

    private var centerCustomView: View? = null

    private var itemColor = 0
    private var itemHeight = 0

    /**
     * Each slot selector is read from attributes. 0 means the slot stays empty, and each other
     * value picks a branch in initAttributes and in the matching add*View method. Fields for
     * branches that are not chosen keep their zero or null defaults.
     */
    private var leftType = 0
    private var leftText: String? = null
    private var leftTextColor = 0
    private var leftTextSize = 0f
    private var leftDrawable = 0
    private var leftDrawablePadding = 0f
    private var leftImageResource = 0

    // Not read from the attributes, so it stays 0
    private var leftCustomLayout = 0
    private var leftInputType = 0
    /**
     * The *InputDecimalSet flags record whether the decimal attribute was present. The decimal
     * value itself falls back to 3, so an explicit 3 could not otherwise be told apart from a
     * missing attribute. applyInputFilters acts only when the flag is true.
     */
    private var leftInputDecimalSet = false
    private var leftInputDecimal = 0

    private var rightType = 0
    private var rightTextAttr: String? = null
    private var rightTextColor = 0
    private var rightTextSize = 0f
    private var rightDrawableLeft = 0
    private var rightDrawableRight = 0
    private var rightDrawablePadding = 0f
    private var rightTextGravity = 0
    /**
     * Initial checked state for the right check box. It is read in the leftType 3 branch and in
     * the rightType 5 branch of initAttributes.
     */
    private var rightCheckedAttr = false
    private var rightImageResource = 0
    private var rightCustomLayout = 0
    private var rightInputType = 0
    private var rightInputDecimalSet = false
    private var rightInputDecimal = 0
    private var rightCheckResource = 0
    private var rightCheckBoxWidth = 0f
    private var rightCheckBoxHeight = 0f

    private var centerType = 0
    private var centerTextAttr: String? = null
    private var centerTextColor = 0
    private var centerTextSize = 0f
    private var centerInputType = 0
    private var centerInputDecimalSet = false
    private var centerInputDecimal = 0
    private var centerSubText: String? = null
    private var centerSubTextColor = 0
    private var centerSubTextSize = 0f
    private var centerSearchEditable = false
    private var centerSearchBackground = 0
    /**
     * 0 keeps the trailing search icon visible and swaps its image by content. Any other value
     * shows a delete icon only while there is text, and for 1 only while the field also has focus.
     */
    private var centerSearchRightType = 0
    private var centerCustomLayout = 0

    private var rightInBoxType = 0
    private var rightInBoxInputType = 0
    private var rightInBoxInputDecimalSet = false
    private var rightInBoxInputDecimal = 0
    private var rightInBoxText: String? = null
    private var rightInBoxTextMarginLeft = 0f
    private var rightInBoxTextMarginRight = 0f
    private var rightInBoxTextMarginTop = 0f
    private var rightInBoxTextMarginBottom = 0f
    private var rightInBoxTextColor = 0
    private var rightInBoxTextSize = 0f
    private var rightInBoxDrawableLeft = 0
    private var rightInBoxDrawableRight = 0
    private var rightInBoxTextBackground = 0
    private var rightInBoxDrawablePadding = 0f
    private var rightInBoxTextGravity = 0
    private var rightInBoxImageResource = 0
    private var rightInBoxCustomLayout = 0

    /**
     * Keeps the search box's trailing icon in step with its text. For example, with
     * centerSearchRightType 1, typing "a" makes the icon visible, and deleting back to "" sets it
     * to GONE.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // Runs after every change to centerSearchEdit, including changes made by setText.
        // TextUtils.isEmpty treats an empty Editable as empty, so clearing the field counts as
        // empty.
        override fun afterTextChanged(s: Editable) {

            if (centerSearchRightType == 0) {
                if (TextUtils.isEmpty(s)) {
                    centerSearchClear!!.setImageResource(R.drawable.comm_titlebar_voice)
                } else {
                    centerSearchClear!!.setImageResource(R.drawable.comm_titlebar_delete_normal)
                }
            } else {
                if (TextUtils.isEmpty(s)) {
                    centerSearchClear!!.visibility = View.GONE
                } else {
                    centerSearchClear!!.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only when centerSearchRightType is 1, the icon shows only if the field has focus and is not
     * empty. For example, with text "abc", losing focus hides it and gaining focus shows it again.
     */
    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (centerSearchRightType == 1) {
            val text = centerSearchEdit!!.text.toString()
            if (hasFocus && !TextUtils.isEmpty(text)) {
                centerSearchClear!!.visibility = View.VISIBLE
            } else {
                centerSearchClear!!.visibility = View.GONE
            }
        }
    }

    /**
     * Returning false tells the TextView the action was not consumed, so the framework's default
     * handling for the search action still runs.
     */
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
        // 请注意此处为 false!!
        false
    }

    /**
     * The order here matters. addViews reads the fields that initAttributes fills, and
     * applyInputFilters needs the edit texts that addViews creates. All properties with
     * initializers are declared above this block, and Kotlin runs initializers and init blocks in
     * declaration order. A property with an initializer moved below this block would therefore
     * overwrite the values set here.
     */
    init {
        initAttributes(context, attrs)
        addViews(context)
        applyInputFilters()
    }

    /**
     * Trimmed content of the center edit text. Data binding calls it as the inverse of centerText
     * after a CenterTextWatcher fires.
     */
    val centerText: String
        get() = centerEditText?.text.toString().trim()

    /**
     * Trimmed content of the right edit text. Data binding reads it back for rightText after a
     * RightTextWatcher fires, for example "  12 " becomes "12".
     */
    val rightText: String
        get() = rightEditText?.text.toString().trim()

    /**
     * Inverse getter for rightChecked. It returns false when no check box exists, meaning
     * rightType is not 5.
     */
    val rightChecked: Boolean
        get() {
            if (rightCheckBox == null) {
                return false
            }
            return rightCheckBox!!.isChecked
        }

    /**
     * Takes a color resource id, not a color value, and applies it as a ColorStateList. It does
     * nothing unless rightInBoxType was 1.
     */
    fun setRightInBoxTextColorResource(@ColorRes color: Int) {
        rightInBoxTextView?.setTextColor(resources.getColorStateList(color))
    }

    /**
     * Only delegates to RelativeLayout. initAttributes calls it while the view is being
     * constructed.
     */
    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
    }

    @SuppressLint("RtlHardcoded")
    private fun initAttributes(context: Context, attrs: AttributeSet) {
        smallMargin = DensityUtils.dpToPx(context, 5f)
        mediumMargin = DensityUtils.dpToPx(context, 12f)
        tinyPadding = DensityUtils.dpToPx(context, 4f)
        smallPadding = DensityUtils.dpToPx(context, 8f)
        controlHeight = DensityUtils.dpToPx(context, 32f)
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ItemViewGroup)
        // The background is changed only when ItemColor is present. Without it, whatever
        // background the view already has is left alone, and the parsed default only fills
        // itemColor.
        itemColor = typedArray.getColor(R.styleable.ItemViewGroup_ItemColor, Color.parseColor("#ffffff"))
        if (typedArray.hasValue(R.styleable.ItemViewGroup_ItemColor)) {
            setBackgroundColor(itemColor)
        }
        itemHeight = typedArray.getDimension(
            R.styleable.ItemViewGroup_ItemHeight,
            DensityUtils.dpToPx(context, 44f).toFloat()
        ).toInt()

        // leftType picks what is read: 1 reads text styling and input settings, 2 reads an image
        // resource with a back-selector default, and 3 reads a custom layout. Any other value
        // reads nothing.
        leftType = typedArray.getInt(R.styleable.ItemViewGroup_leftType, 0)
        when (leftType) {
            1 -> {
                leftText = typedArray.getString(R.styleable.ItemViewGroup_leftText)
                leftTextColor = typedArray.getColor(
                    R.styleable.ItemViewGroup_leftTextColor,
                    resources.getColor(R.color.ui201404_edittext_lable_textcolor)
                )
                leftTextSize = typedArray.getDimension(
                    R.styleable.ItemViewGroup_leftTextSize,
                    DensityUtils.dpToPx(context, 16f).toFloat()
                )
                leftDrawable = typedArray.getResourceId(R.styleable.ItemViewGroup_leftDrawable, 0)
                leftDrawablePadding =
                    typedArray.getDimension(R.styleable.ItemViewGroup_leftDrawablePadding, 5f)
                leftInputType =
                    typedArray.getInt(R.styleable.ItemViewGroup_leftInputType, InputType.TYPE_NULL)
                // hasValue is checked separately because getInt falls back to 3 and cannot show
                // whether the attribute was given.
                leftInputDecimalSet = typedArray.hasValue(R.styleable.ItemViewGroup_leftInputDecimal)
                leftInputDecimal = typedArray.getInt(R.styleable.ItemViewGroup_leftInputDecimal, 3)
            }
            2 -> {
                leftImageResource = typedArray.getResourceId(
                    R.styleable.ItemViewGroup_leftImageResource,
                    R.drawable.comm_titlebar_reback_selector
                )
            }
            // For leftType 3 this reads the left custom layout, and also the rightChecked attribute
            // into rightCheckedAttr.
            3 -> {
                leftCustomLayout = typedArray.getResourceId(R.styleable.ItemViewGroup_leftCustomView, 0)
                rightCheckedAttr = typedArray.getBoolean(R.styleable.ItemViewGroup_rightChecked, false)
            }
        }

        // Types 1 (text) and 2 (edit text) share one attribute set. Type 3 reads an image, 4 a
        // custom layout, and 5 the check box drawable, size and initial state.
        rightType = typedArray.getInt(R.styleable.ItemViewGroup_item_view_rightType, 0)
        when (rightType) {
            1, 2 -> {
                // Gravity defaults to RIGHT, so right text and right edit text are right-aligned
                // unless rightTextGravity is set.
                rightTextGravity = typedArray.getInt(R.styleable.ItemViewGroup_rightTextGravity, Gravity.RIGHT)
                rightTextAttr = typedArray.getString(R.styleable.ItemViewGroup_rightText)
                rightTextColor = typedArray.getColor(
                    R.styleable.ItemViewGroup_rightTextColor,
                    resources.getColor(R.color.text_color_text_blue)
                )
                rightTextSize = typedArray.getDimension(
                    R.styleable.ItemViewGroup_rightTextSize,
                    DensityUtils.dpToPx(context, 16f).toFloat()
                )
                rightDrawableLeft = typedArray.getResourceId(R.styleable.ItemViewGroup_rightDrawableLeft, 0)
                rightDrawableRight = typedArray.getResourceId(R.styleable.ItemViewGroup_rightDrawableRight, 0)
                rightDrawablePadding =
                    typedArray.getDimension(R.styleable.ItemViewGroup_rightDrawablePadding, 5f)
                rightInputType =
                    typedArray.getInt(R.styleable.ItemViewGroup_rightInputType, InputType.TYPE_CLASS_TEXT)
                rightInputDecimalSet = typedArray.hasValue(R.styleable.ItemViewGroup_rightInputDecimal)
                rightInputDecimal = typedArray.getInt(R.styleable.ItemViewGroup_rightInputDecimal, 3)
            }
            3 -> {
                rightImageResource = typedArray.getResourceId(R.styleable.ItemViewGroup_rightImageResource, 0)
            }
            4 -> {
                rightCustomLayout = typedArray.getResourceId(R.styleable.ItemViewGroup_rightCustomView, 0)
            }
            5 -> {
                rightCheckResource = typedArray.getResourceId(
                    R.styleable.ItemViewGroup_rightCheckResource,
                    R.drawable.ui201408_check_switch
                )
                rightCheckBoxWidth = typedArray.getDimension(
                    R.styleable.ItemViewGroup_rightCheckBoxWidth,
                    DensityUtils.dpToPx(context, 53f).toFloat()
                )
                rightCheckBoxHeight = typedArray.getDimension(
                    R.styleable.ItemViewGroup_rightCheckBoxHeight,
                    DensityUtils.dpToPx(context, 32f).toFloat()
                )
                rightCheckedAttr = typedArray.getBoolean(R.styleable.ItemViewGroup_rightChecked, false)
            }
        }

        // The right-in-box slot uses the same type numbers as the right slot. Types 1 and 2 read
        // text, margin, drawable and input attributes, 3 reads an image and 4 a custom layout.
        // addRightInBoxView builds a view only for type 1.
        rightInBoxType = typedArray.getInt(R.styleable.ItemViewGroup_item_view_right_in_box_Type, 0)
        when (rightInBoxType) {
            1, 2 -> {
                rightInBoxTextGravity =
                    typedArray.getInt(R.styleable.ItemViewGroup_rightInBoxTextGravity, Gravity.RIGHT)
                rightInBoxText = typedArray.getString(R.styleable.ItemViewGroup_rightInBoxText)
                // The four margins default to 0 px. addRightInBoxView truncates them to ints for
                // the layout params.
                rightInBoxTextMarginLeft =
                    typedArray.getDimension(R.styleable.ItemViewGroup_rightInBoxTextMarginLeft, 0f)
                rightInBoxTextMarginRight =
                    typedArray.getDimension(R.styleable.ItemViewGroup_rightInBoxTextMarginRight, 0f)
                rightInBoxTextMarginTop =
                    typedArray.getDimension(R.styleable.ItemViewGroup_rightInBoxTextMarginTop, 0f)
                rightInBoxTextMarginBottom =
                    typedArray.getDimension(R.styleable.ItemViewGroup_rightInBoxTextMarginBottom, 0f)
                rightInBoxTextColor = typedArray.getColor(
                    R.styleable.ItemViewGroup_rightInBoxTextColor,
                    resources.getColor(R.color.text_color_text_blue)
                )
                rightInBoxTextSize = typedArray.getDimension(
                    R.styleable.ItemViewGroup_rightInBoxTextSize,
                    DensityUtils.dpToPx(context, 16f).toFloat()
                )
                rightInBoxDrawableLeft =
                    typedArray.getResourceId(R.styleable.ItemViewGroup_rightInBoxDrawableLeft, 0)
                rightInBoxDrawableRight =
                    typedArray.getResourceId(R.styleable.ItemViewGroup_rightInBoxDrawableRight, 0)
                rightInBoxTextBackground =
                    typedArray.getResourceId(R.styleable.ItemViewGroup_rightInBoxTextBackgroundRight, 0)
                rightInBoxDrawablePadding =
                    typedArray.getDimension(R.styleable.ItemViewGroup_rightInBoxDrawablePadding, 5f)
                rightInBoxInputType =
                    typedArray.getInt(R.styleable.ItemViewGroup_rightInBoxInputType, InputType.TYPE_CLASS_TEXT)
                rightInBoxInputDecimalSet =
                    typedArray.hasValue(R.styleable.ItemViewGroup_rightInBoxInputDecimal)
                rightInBoxInputDecimal =
                    typedArray.getInt(R.styleable.ItemViewGroup_rightInBoxInputDecimal, 3)
            }
            3 -> {
                rightInBoxImageResource =
                    typedArray.getResourceId(R.styleable.ItemViewGroup_rightInBoxImageResource, 0)
            }
            4 -> {
                rightInBoxCustomLayout =
                    typedArray.getResourceId(R.styleable.ItemViewGroup_rightInBoxCustomView, 0)
            }
        }

        // Center types are 1 for title with subtitle, 2 for edit text, 3 for search box and 4 for
        // custom layout. Types 1 and 2 share the same text and input attributes.
        centerType = typedArray.getInt(R.styleable.ItemViewGroup_item_view_centerType, 0)
        when (centerType) {
            1, 2 -> {
                centerTextAttr = typedArray.getString(R.styleable.ItemViewGroup_centerText)
                centerTextColor = typedArray.getColor(
                    R.styleable.ItemViewGroup_centerTextColor,
                    Color.parseColor("#333333")
                )
                centerTextSize = typedArray.getDimension(
                    R.styleable.ItemViewGroup_centerTextSize,
                    DensityUtils.dpToPx(context, 18f).toFloat()
                )
                centerSubText = typedArray.getString(R.styleable.ItemViewGroup_centerSubText)
                centerSubTextColor = typedArray.getColor(
                    R.styleable.ItemViewGroup_centerSubTextColor,
                    Color.parseColor("#666666")
                )
                centerSubTextSize = typedArray.getDimension(
                    R.styleable.ItemViewGroup_centerSubTextSize,
                    DensityUtils.dpToPx(context, 11f).toFloat()
                )
                centerInputType =
                    typedArray.getInt(R.styleable.ItemViewGroup_centerInputType, InputType.TYPE_CLASS_TEXT)
                centerInputDecimalSet = typedArray.hasValue(R.styleable.ItemViewGroup_centerInputDecimal)
                centerInputDecimal = typedArray.getInt(R.styleable.ItemViewGroup_centerInputDecimal, 3)
            }
            3 -> {
                // The search box is editable by default. Only an explicit false makes it
                // non-focusable in addCenterView.
                centerSearchEditable =
                    typedArray.getBoolean(R.styleable.ItemViewGroup_centerSearchEditable, true)
                centerSearchBackground = typedArray.getResourceId(
                    R.styleable.ItemViewGroup_centerSearchBg,
                    R.drawable.comm_titlebar_search_gray_shape
                )
                centerSearchRightType =
                    typedArray.getInt(R.styleable.ItemViewGroup_centerSearchRightType, 0)
            }
            4 -> {
                centerCustomLayout = typedArray.getResourceId(R.styleable.ItemViewGroup_centerCustomView, 0)
            }
        }
        // Releases the styled attribute array. No typedArray read may be placed after this line.
        typedArray.recycle()
    }

    /**
     * Adds slots in the order left, right, center, right-in-box, and that order is required.
     * addRightView tests leftTextView, and addCenterView reads left and right view ids with !!.
     * addRightInBoxView anchors to rightImageButton, so each of these views must already exist
     * when the later slot is built.
     */
    private fun addViews(context: Context) {

        if (leftType != 0) {
            addLeftView(context)
        }

        if (rightType != 0) {
            addRightView(context)
        }

        if (centerType != 0) {
            addCenterView(context)
        }

        if (rightInBoxType != 0) {
            addRightInBoxView(context)
        }
    }

    /**
     * Replaces the edit text's filter array with the result of InputFilterUtils.createFilters,
     * passing 9 and the configured decimal count. The ?.apply skips the step when the slot did not
     * create an edit text, even if the decimal attribute was given.
     */
    private fun applyInputFilters() {
        if (rightInputDecimalSet) {
            rightEditText?.apply {
                filters = InputFilterUtils.createFilters(9, rightInputDecimal)
            }
        }

        if (centerInputDecimalSet) {
            centerEditText?.apply {
                filters = InputFilterUtils.createFilters(9, centerInputDecimal)
            }
        }
    }

    /**
     * Every left view shares params that pin it to the parent's left edge, full height and wrap
     * width, centered vertically.
     */
    private fun addLeftView(context: Context) {
        val layoutParams = LayoutParams(wrapContentSize, matchParentSize)
        layoutParams.addRule(ALIGN_PARENT_LEFT)
        layoutParams.addRule(CENTER_VERTICAL)
        when (leftType) {
            // text
            1 -> {
                // The label gets a generated id so the right and center slots can anchor to it.
                // Its minimum width is 90 dp, it is single-line, and its only compound drawable is
                // at the start.
                leftTextView = TextView(context)
                leftTextView?.id = StatusBarUtils.generateViewId()
                leftTextView?.text = leftText
                leftTextView?.setTextColor(leftTextColor)
                leftTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize)
                leftTextView?.minWidth = DensityUtils.dpToPx(context, 90f)
                leftTextView?.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                leftTextView?.setSingleLine(true)
                if (leftDrawable != 0) {
                    leftTextView?.compoundDrawablePadding = leftDrawablePadding.toInt()
                    leftTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        leftDrawable,
                        0,
                        0,
                        0
                    )
                }
                leftTextView?.setPadding(mediumMargin, 0, mediumMargin, 0)
                addView(leftTextView, layoutParams)
            }
            // image button
            2 -> {
                leftImageButton = ImageButton(context)
                leftImageButton?.id = StatusBarUtils.generateViewId()
                leftImageButton?.setBackgroundColor(Color.TRANSPARENT)
                leftImageButton?.setImageResource(leftImageResource)
                leftImageButton?.setPadding(mediumMargin, 0, mediumMargin, 0)
                addView(leftImageButton, layoutParams)
            }
            // custom layout
            3 -> {
                // Inflated with attachToRoot false, so addView below attaches it once with the
                // shared left params instead of the XML root params. An id from the layout is
                // kept. Only a view without one gets a generated id, which the search box needs
                // for RIGHT_OF.
                leftCustomView = LayoutInflater.from(context)
                    .inflate(leftCustomLayout, this, false)
                if (leftCustomView?.id == View.NO_ID) {
                    leftCustomView?.id = StatusBarUtils.generateViewId()
                }
                addView(leftCustomView, layoutParams)
            }
        }
    }

    /**
     * The text sits in the center of the parent with wrap size, offset by the configured margins.
     * When a right image button exists, the text is moved to the left of it.
     */
    private fun addRightInBoxView(context: Context) {
        val layoutParams = LayoutParams(wrapContentSize, wrapContentSize)
        layoutParams.addRule(CENTER_IN_PARENT)

        // only the text type is shown
        if (rightInBoxType == 1) {
            rightInBoxTextView = TextView(context)
            rightInBoxTextView?.id = StatusBarUtils.generateViewId()
            rightInBoxTextView?.text = rightInBoxText

            if (rightInBoxTextBackground != 0) {
                rightInBoxTextView?.setBackgroundResource(rightInBoxTextBackground)
            }
            rightInBoxTextView?.setTextColor(rightInBoxTextColor)
            rightInBoxTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightInBoxTextSize)
            rightInBoxTextView?.gravity = rightInBoxTextGravity
            rightInBoxTextView?.setSingleLine(true)

            // Drawables go to the start and end positions, and the padding is applied only when at
            // least one of the two resources is non-zero.
            if (rightInBoxDrawableLeft != 0 || rightInBoxDrawableRight != 0) {
                rightInBoxTextView?.compoundDrawablePadding
                rightInBoxTextView?.compoundDrawablePadding =
                    rightInBoxDrawablePadding.toInt()
                rightInBoxTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    rightInBoxDrawableLeft,
                    0,
                    rightInBoxDrawableRight,
                    0
                )
            }
            rightInBoxTextView?.setPadding(
                smallPadding,
                smallPadding,
                smallPadding,
                smallPadding
            )
            // Adds the underline flag to the existing paint flags with a bitwise or, so any flags
            // already set are kept.
            rightInBoxTextView?.let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }

            // The margins are truncated to ints, for example 7.6 px becomes 7.
            layoutParams.setMargins(
                rightInBoxTextMarginLeft.toInt(), rightInBoxTextMarginTop.toInt(),
                rightInBoxTextMarginRight.toInt(), rightInBoxTextMarginBottom.toInt()
            )

            // Applies only with rightType 3. The right image button then already exists, because
            // addViews adds the right view before this one.
            rightImageButton?.let { layoutParams.addRule(LEFT_OF, it.id) }

            addView(rightInBoxTextView, layoutParams)
        }
    }

    /**
     * The default params pin the view to the right edge at full height and wrap width. Types 2 and
     * 5 build their own params instead.
     */
    private fun addRightView(context: Context) {

        var layoutParams = LayoutParams(wrapContentSize, matchParentSize)
        layoutParams.addRule(ALIGN_PARENT_RIGHT)
        layoutParams.addRule(CENTER_VERTICAL)

        when (rightType) {
            // text
            1 -> {
                rightTextView = TextView(context)
                rightTextView?.id = StatusBarUtils.generateViewId()
                rightTextView?.text = rightTextAttr
                rightTextView?.setTextColor(rightTextColor)
                rightTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize)
                rightTextView?.gravity = rightTextGravity
                rightTextView?.setSingleLine(true)
                rightTextView?.setTextColor(rightTextColor)
                if (rightDrawableLeft != 0 || rightDrawableRight != 0) {
                    rightTextView?.compoundDrawablePadding
                    rightTextView?.compoundDrawablePadding = rightDrawablePadding.toInt()
                    rightTextView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        rightDrawableLeft,
                        0,
                        rightDrawableRight,
                        0
                    )
                }
                // When a left label exists and the center is not an edit text, the text becomes
                // match-parent and fills the space between the label and the right edge. When
                // centerType is 2, it stays wrap-width so the center edit text can sit LEFT_OF it.
                if (leftTextView != null && centerType != 2) {
                    layoutParams.addRule(RIGHT_OF, leftTextView!!.id)
                    layoutParams.width = matchParentSize
                }
                rightTextView?.setPadding(mediumMargin, 0, mediumMargin, 0)
                addView(rightTextView, layoutParams)
            }
            // edit text
            2 -> {
                // New params give the edit text full width, a 32 dp control height, and 8 dp
                // margins on both sides. With RIGHT_OF the label, it stretches from the label to
                // the right edge.
                rightEditText = EditText(context)
                layoutParams = LayoutParams(matchParentSize, controlHeight)
                layoutParams.addRule(ALIGN_PARENT_RIGHT)
                layoutParams.addRule(CENTER_VERTICAL)
                layoutParams.setMargins(smallPadding, 0, smallPadding, 0)

                rightEditText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                rightEditText?.setTextColor(rightTextColor)
                rightEditText?.setSingleLine(true)
                rightEditText?.inputType = rightInputType
                // Removing the background drops the default EditText underline, so only the
                // padding frames the text.
                rightEditText?.background = null
                if (leftTextView != null) {
                    layoutParams.addRule(RIGHT_OF, leftTextView!!.id)
                }
                if (rightDrawableLeft != 0 || rightDrawableRight != 0) {
                    rightEditText!!.compoundDrawablePadding = rightDrawablePadding.toInt()
                    rightEditText!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        rightDrawableLeft,
                        0,
                        rightDrawableRight,
                        0
                    )
                }
                // Focusing the field selects all its text, so typing replaces the whole value.
                rightEditText?.setSelectAllOnFocus(true)

                rightEditText?.gravity = rightTextGravity
                rightEditText?.setPadding(tinyPadding, tinyPadding, tinyPadding, tinyPadding)
                // Initial text comes from the rightText attribute and is set after inputType and
                // gravity. It goes through any watchers attached at this point, and none are
                // attached yet.
                rightEditText?.setText(rightTextAttr)
                addView(rightEditText, layoutParams)
            }
            // image button
            3 -> {
                // The button is full height and transparent, with its image scaled to fit inside.
                // Its generated id is the anchor for the right-in-box text and the center views.
                rightImageButton = ImageButton(context)
                rightImageButton?.id = StatusBarUtils.generateViewId()
                rightImageButton?.setImageResource(rightImageResource)
                rightImageButton?.setBackgroundColor(Color.TRANSPARENT)
                rightImageButton?.scaleType = ImageView.ScaleType.CENTER_INSIDE
                rightImageButton?.setPadding(mediumMargin, 0, mediumMargin, 0)
                addView(rightImageButton, layoutParams)
            }
            // custom layout
            4 -> {
                // Like the left custom view, it keeps an id from its layout or gets a generated
                // one, which the search box needs for LEFT_OF.
                rightCustomView = LayoutInflater.from(context)
                    .inflate(rightCustomLayout, this, false)
                if (rightCustomView?.id == View.NO_ID) {
                    rightCustomView?.id = StatusBarUtils.generateViewId()
                }
                addView(rightCustomView, layoutParams)

            }
            // check box
            5 -> {

                // The check box uses a fixed 18 dp square at the right edge, not the full-height
                // shared params.
                val checkboxParams = LayoutParams(
                    DensityUtils.dpToPx(context, 18f),
                    DensityUtils.dpToPx(context, 18f)
                )
                checkboxParams.addRule(ALIGN_PARENT_RIGHT)
                checkboxParams.addRule(CENTER_VERTICAL)
                checkboxParams.setMargins(smallPadding, 0, smallPadding, 0)
                rightCheckBox = CheckBox(context)
                rightCheckBox?.id = StatusBarUtils.generateViewId()
                rightCheckBox?.isClickable = true

                rightCheckBox?.setBackgroundResource(rightCheckResource)
                // Clearing the button drawable leaves the background resource as the only visual
                // for the check box state.
                rightCheckBox?.setButtonDrawable(0)
                // Applies the initial checked state from attributes before any change listener is
                // set by bindRightCheckedChanged.
                rightCheckBox?.isChecked = rightCheckedAttr
                addView(rightCheckBox, checkboxParams)
            }
        }
    }


    /**
     * Builds the center slot. The edit text and search box anchor to the left and right views
     * created earlier by addViews.
     */
    private fun addCenterView(context: Context) {

        when (centerType) {
            // text with sub text
            1 -> {
                // The column is added to the parent before the progress bar so that its id exists
                // when the progress bar's LEFT_OF rule refers to it.
                centerLayout = LinearLayout(context)
                centerLayout?.id = StatusBarUtils.generateViewId()
                centerLayout?.gravity = Gravity.CENTER
                centerLayout?.orientation = LinearLayout.VERTICAL

                val layoutParams = LayoutParams(wrapContentSize, matchParentSize)
                layoutParams.setMargins(mediumMargin, 0, mediumMargin, 0)
                layoutParams.addRule(CENTER_IN_PARENT)

                addView(centerLayout, layoutParams)

                centerTextView = TextView(context)
                centerTextView?.text = centerTextAttr
                centerTextView?.setTextColor(centerTextColor)
                centerTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize)
                centerTextView?.gravity = Gravity.CENTER
                centerTextView?.setSingleLine(true)
                // Caps the title at three fifths of the first value from getScreenSize. For
                // example, 1080 * 3 = 3240, divided by 5.0 gives 648.0, which truncates to 648.
                centerTextView?.maxWidth =
                    (DensityUtils.getScreenSize(context)[0] * 3 / 5.0).toInt()
                // A marquee scrolls only while the TextView is selected, so the title is made
                // focusable, takes focus and is marked selected. A repeat limit of -1 makes it
                // scroll indefinitely.
                centerTextView?.ellipsize = TextUtils.TruncateAt.MARQUEE
                centerTextView?.marqueeRepeatLimit = -1
                centerTextView?.isFocusable = true
                centerTextView?.isFocusableInTouchMode = true
                centerTextView?.requestFocus()
                centerTextView?.isSelected = true
                val textParams = LinearLayout.LayoutParams(wrapContentSize, wrapContentSize)
                centerLayout?.addView(centerTextView, textParams)

                centerProgressBar = ProgressBar(context)
                centerProgressBar?.setIndeterminateDrawable(resources.getDrawable(R.drawable.comm_titlebar_progress_draw))
                centerProgressBar?.setVisibility(View.GONE)
                // Despite its name, margin is used as the 18 dp width and height of the progress
                // bar.
                val margin = DensityUtils.dpToPx(context, 18f)
                val progressParams = LayoutParams(margin, margin)
                progressParams.addRule(CENTER_VERTICAL)
                progressParams.addRule(LEFT_OF, centerLayout!!.id)
                addView(centerProgressBar, progressParams)

                centerSubTextView = TextView(context)
                centerSubTextView?.text = centerSubText
                centerSubTextView?.setTextColor(centerSubTextColor)
                centerSubTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerSubTextSize)
                centerSubTextView?.gravity = Gravity.CENTER
                centerSubTextView?.setSingleLine(true)
                // The subtitle is hidden with GONE when its text is null or empty, so the title
                // stays vertically centered alone.
                if (TextUtils.isEmpty(centerSubText)) {
                    centerSubTextView?.visibility = View.GONE
                }
                val subTextParams = LinearLayout.LayoutParams(wrapContentSize, wrapContentSize)
                centerLayout?.addView(centerSubTextView, subTextParams)
            }
            // edit text
            2 -> {
                centerEditText = EditText(context)
                // The edit text fills the width between its anchors at the 32 dp control height,
                // with only an 8 dp left margin.
                val layoutParams = LayoutParams(matchParentSize, controlHeight)
                layoutParams.addRule(CENTER_VERTICAL)
                layoutParams.setMargins(smallPadding, 0, 0, 0)
                centerEditText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                centerEditText?.inputType = centerInputType
                centerEditText?.setTextColor(context.resources.getColor(R.color.text_color_text_blue))
                centerEditText?.setBackgroundResource(R.drawable.ixsalia_201404_machine_text_background_input)
                centerEditText?.setSelectAllOnFocus(true)
                if (leftTextView != null) {
                    layoutParams.addRule(RIGHT_OF, leftTextView!!.id)
                }
                // rightType picks at most one of the right text, right image button or right check
                // box, so at most one LEFT_OF rule is added here.
                if (rightTextView != null) {
                    layoutParams.addRule(LEFT_OF, rightTextView!!.id)
                }
                if (rightImageButton != null) {
                    layoutParams.addRule(LEFT_OF, rightImageButton!!.id)
                }
                if (rightCheckBox != null) {
                    layoutParams.addRule(LEFT_OF, rightCheckBox!!.id)
                }
                centerEditText?.gravity = rightTextGravity
                centerEditText?.setPadding(tinyPadding, tinyPadding, tinyPadding, tinyPadding)
                centerEditText?.setText(centerTextAttr)
                addView(centerEditText, layoutParams)
            }
            // search box
            3 -> {

                // The search box fills the row minus 7 dp at the top and bottom. Its left and
                // right edges depend on the neighbouring slots.
                centerSearchLayout = RelativeLayout(context)
                centerSearchLayout?.setBackgroundResource(centerSearchBackground)
                var layoutParams = LayoutParams(matchParentSize, matchParentSize)
                val searchMargin = DensityUtils.dpToPx(context, 7f)
                layoutParams.setMargins(0, searchMargin, 0, searchMargin)

                // With a left view, the box sits right of it with a 5 dp gap. With no left view,
                // it keeps a 12 dp margin from the parent edge. The !! is sound because addViews
                // adds the left view first.
                when (leftType) {
                    1 -> {
                        layoutParams.addRule(RIGHT_OF, leftTextView!!.id)
                        layoutParams.leftMargin = smallMargin
                    }
                    2 -> {
                        layoutParams.addRule(RIGHT_OF, leftImageButton!!.id)
                        layoutParams.leftMargin = smallMargin
                    }
                    3 -> {
                        layoutParams.addRule(RIGHT_OF, leftCustomView!!.id)
                        layoutParams.leftMargin = smallMargin
                    }
                    else -> {
                        layoutParams.leftMargin = mediumMargin
                    }
                }

                // Only right types 1, 3 and 4 act as anchors. For 0, 2 and 5, the box keeps a 12
                // dp right margin from the parent edge instead.
                when (rightType) {
                    1 -> {
                        layoutParams.addRule(LEFT_OF, rightTextView!!.id)
                        layoutParams.rightMargin = smallMargin
                    }
                    3 -> {
                        layoutParams.addRule(LEFT_OF, rightImageButton!!.id)
                        layoutParams.rightMargin = smallMargin
                    }
                    4 -> {
                        layoutParams.addRule(LEFT_OF, rightCustomView!!.id)
                        layoutParams.rightMargin = smallMargin
                    }
                    else -> {
                        layoutParams.rightMargin = mediumMargin
                    }
                }

                addView(centerSearchLayout, layoutParams)

                // The 15 dp icon is pinned to the left of the box. It needs an id because the edit
                // text is laid out RIGHT_OF it.
                centerSearchIcon = ImageView(context)
                centerSearchIcon?.id = StatusBarUtils.generateViewId()
                val with = DensityUtils.dpToPx(context, 15f)
                layoutParams = LayoutParams(with, with)
                layoutParams.addRule(CENTER_VERTICAL)
                layoutParams.addRule(ALIGN_PARENT_LEFT)
                layoutParams.leftMargin = mediumMargin
                centerSearchLayout!!.addView(centerSearchIcon, layoutParams)
                centerSearchIcon!!.setImageResource(R.drawable.comm_titlebar_search_normal)

                centerSearchClear = ImageView(context)
                centerSearchClear?.id = StatusBarUtils.generateViewId()
                layoutParams = LayoutParams(wrapContentSize, wrapContentSize)
                layoutParams.addRule(CENTER_VERTICAL)
                layoutParams.addRule(ALIGN_PARENT_RIGHT)
                layoutParams.rightMargin = mediumMargin
                centerSearchLayout!!.addView(centerSearchClear, layoutParams)
                // Sets the trailing icon's initial state to match textWatcher for empty text. Type
                // 0 shows the voice image, and other types show a delete image that stays hidden
                // until text appears.
                if (centerSearchRightType == 0) {
                    centerSearchClear!!.setImageResource(R.drawable.comm_titlebar_voice)
                } else {
                    centerSearchClear!!.setImageResource(R.drawable.comm_titlebar_delete_normal)
                    centerSearchClear!!.visibility = View.GONE
                }

                centerSearchEdit = EditText(context)
                centerSearchEdit?.setBackgroundColor(Color.TRANSPARENT)
                centerSearchEdit?.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                centerSearchEdit?.hint = resources.getString(R.string.titlebar_search_hint)
                centerSearchEdit?.setTextColor(Color.parseColor("#666666"))
                centerSearchEdit?.setHintTextColor(Color.parseColor("#999999"))
                centerSearchEdit?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DensityUtils.dpToPx(context, 14f).toFloat()
                )
                centerSearchEdit?.setPadding(smallMargin, 0, smallMargin, 0)
                // A non-editable search box cannot take focus. focusChangeListener then never sees
                // focus, and the field works only through its click listener.
                if (!centerSearchEditable) {
                    centerSearchEdit?.isCursorVisible = false
                    centerSearchEdit?.clearFocus()
                    centerSearchEdit?.isFocusable = false
                }
                centerSearchEdit?.isCursorVisible = false
                centerSearchEdit?.setSingleLine(true)
                centerSearchEdit?.ellipsize = TextUtils.TruncateAt.END
                centerSearchEdit?.imeOptions = EditorInfo.IME_ACTION_SEARCH
                // The watcher and focus listener are attached after centerSearchClear exists,
                // because both dereference it with !!.
                centerSearchEdit?.addTextChangedListener(textWatcher)

                centerSearchEdit?.onFocusChangeListener = focusChangeListener
                centerSearchEdit?.setOnEditorActionListener(editorActionListener)
                // The cursor stays hidden until the field is clicked.
                centerSearchEdit?.setOnClickListener { centerSearchEdit!!.isCursorVisible = true }
                // The edit text fills the space between the search icon and the trailing icon, so
                // both must already be in the box with their ids.
                layoutParams = LayoutParams(matchParentSize, matchParentSize)
                layoutParams.addRule(RIGHT_OF, centerSearchIcon!!.id)
                layoutParams.addRule(LEFT_OF, centerSearchClear!!.id)
                layoutParams.addRule(CENTER_VERTICAL)
                layoutParams.setMargins(smallMargin, 0, smallMargin, 0)
                centerSearchLayout!!.addView(centerSearchEdit, layoutParams)
            }
            // custom layout
            4 -> {
                // The custom center view is inflated without attaching. It keeps its own id or
                // gets a generated one, and it is centered with 12 dp side margins.
                centerCustomView = LayoutInflater.from(context)
                    .inflate(centerCustomLayout, this, false)
                if (centerCustomView?.id == View.NO_ID) {
                    centerCustomView?.id = StatusBarUtils.generateViewId()
                }
                val layoutParams = LayoutParams(wrapContentSize, matchParentSize)
                layoutParams.setMargins(mediumMargin, 0, mediumMargin, 0)
                layoutParams.addRule(CENTER_IN_PARENT)
                addView(centerCustomView, layoutParams)
            }
        }
    }

    companion object {

        /**
         * Writes centerText from data binding. The edit text is updated only when the trimmed old
         * and new text differ, for example "abc " against "abc" leaves it untouched. That stops a
         * write from re-triggering the watcher and echoing the same value back to binding. The
         * title text is always set.
         */
        @JvmStatic
        @BindingAdapter("centerText")
        fun setCenterText(operator: ItemViewGroup, text: String?) {
            if (operator.centerEditText?.text?.toString()?.trim() != text?.trim()) {
                operator.centerEditText?.selectAll()
                operator.centerEditText?.setText(text)
            }
            operator.centerTextView?.setText(text)
        }

        /**
         * Adds a CenterTextWatcher that calls onChange after every edit, so binding reads
         * getCenterText back. A null listener adds nothing, and each call adds another watcher.
         */
        @JvmStatic
        @BindingAdapter("centerTextAttrChanged")
        fun bindCenterTextChangedListener(
            itemViewGroup: ItemViewGroup,
            listener: InverseBindingListener?
        ) {
            if (listener != null) {
                itemViewGroup.centerEditText?.addTextChangedListener(CenterTextWatcher(listener))
            }
        }

        /**
         * A null value from binding unchecks the box. It does nothing when rightType is not 5.
         */
        @JvmStatic
        @BindingAdapter("rightChecked")
        fun setRightChecked(operator: ItemViewGroup, checked: Boolean?) {
            operator.rightCheckBox?.isChecked = checked ?: false
        }

        /**
         * requireAll = false lets the layout set either attribute alone, and a missing one arrives
         * as null. With no inverse listener, the given listener, possibly null, is set directly.
         * Otherwise a wrapper first calls the given listener, then onChange so binding reads
         * getRightChecked.
         */
        @JvmStatic
        @BindingAdapter(
            value = ["onRightCheckedChanged", "rightCheckedAttrChanged"],
            requireAll = false
        )
        fun bindRightCheckedChanged(
            itemViewGroup: ItemViewGroup,
            listener: CompoundButton.OnCheckedChangeListener?,
            inverseBindingListener: InverseBindingListener?
        ) {
            if (inverseBindingListener == null) {
                itemViewGroup.rightCheckBox?.setOnCheckedChangeListener(listener)
            } else {
                itemViewGroup.rightCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
                    listener?.onCheckedChanged(buttonView, isChecked)
                    inverseBindingListener.onChange()
                }
            }
        }


        /**
         * Same trimmed comparison as setCenterText, so unchanged text keeps its cursor and does
         * not cause a binding echo. After a real change, the whole new text is selected. The right
         * text view is always updated.
         */
        @JvmStatic
        @BindingAdapter("rightText")
        fun setRightText(operator: ItemViewGroup, text: String?) {
            if (operator.rightEditText?.text?.toString()?.trim() != text?.trim()) {
                operator.rightEditText?.setText(text)
                operator.rightEditText?.selectAll()
            }
            operator.rightTextView?.setText(text)
        }

        /**
         * Adds a RightTextWatcher to the right edit text when binding supplies a listener, so that
         * binding reads getRightText after each edit.
         */
        @JvmStatic
        @BindingAdapter("rightTextAttrChanged")
        fun bindRightTextChangedListener(
            itemViewGroup: ItemViewGroup,
            listener: InverseBindingListener?
        ) {
            if (listener != null) {
                itemViewGroup.rightEditText?.addTextChangedListener(RightTextWatcher(listener))
            }
        }
    }

    /**
     * Reports only after each change is complete, when the edit text already holds the new text
     * that getCenterText will read.
     */
    class CenterTextWatcher(private val listener: InverseBindingListener) : TextWatcher {

        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable) {
            listener.onChange()
        }
    }

    /**
     * Same as CenterTextWatcher but for the right edit text. Binding then reads the value back
     * through getRightText.
     */
    class RightTextWatcher(private val listener: InverseBindingListener) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable) {
            listener.onChange()
        }
    }
}
