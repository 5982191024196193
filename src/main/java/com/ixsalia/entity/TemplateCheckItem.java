/*
 * Models one label print item as a name, two flags and an ordered list of LabelElement entries.
 * Items are made through TemplateCheckItemBuilder, whose build call copies the builder's current
 * state into a new item. replaceContentToBuilder and toBuilder turn an existing item back into a
 * builder, and the first also fills label contents from a name-to-text map; TagTemplate runs each
 * of its items through these. equals and hashCode use the same four fields.
 */
package com.ixsalia.entity;

import android.text.TextUtils;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 标签项目，代表一条数据的标签打印项，可以是logo, 产品名，或者其他标签项目
 */
public class TemplateCheckItem implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * An unchecked item comes back with its name and flags but no labels, because the return comes
     * before the loop. For a checked item, each label is copied in order and gets new content when
     * its labelName is non-empty and is a key of map. For example, a label named price with map
     * {price=9.90} gets content 9.90, while a label with an empty name, or with a name missing
     * from map, keeps its content.
     */
    public static TemplateCheckItemBuilder replaceContentToBuilder(TemplateCheckItem templateCheckItem, HashMap<String, String> map) {
        final TemplateCheckItemBuilder builder = new TemplateCheckItemBuilder()
                .setCheckName(templateCheckItem.checkName)
                .setShow(templateCheckItem.isShow)
                .setChecked(templateCheckItem.isChecked);
        if (!templateCheckItem.isChecked) {
            return builder;
        }
        for (LabelElement labelElement : templateCheckItem.labelList) {
            builder.addLabel(!TextUtils.isEmpty(labelElement.labelName) && map.containsKey(labelElement.labelName)
                    ? LabelElement.toBuilder(labelElement).setContent(map.get(labelElement.labelName)).build()
                    : LabelElement.toBuilder(labelElement).build());
        }
        return builder;
    }

    /**
     * Unlike replaceContentToBuilder, copies every label whatever the isChecked flag says.
     */
    public static TemplateCheckItemBuilder toBuilder(TemplateCheckItem templateCheckItem) {
        final TemplateCheckItemBuilder builder = new TemplateCheckItemBuilder()
                .setCheckName(templateCheckItem.checkName)
                .setShow(templateCheckItem.isShow)
                .setChecked(templateCheckItem.isChecked);
        for (LabelElement labelElement : templateCheckItem.labelList) {
            builder.addLabel(LabelElement.toBuilder(labelElement).build());
        }
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TemplateCheckItem that = (TemplateCheckItem) o;

        if (isShow != that.isShow) return false;
        if (isChecked != that.isChecked) return false;
        if (checkName != null ? !checkName.equals(that.checkName) : that.checkName != null)
            return false;
        // Compares the label lists element by element in order, so the same labels in a different
        // order make the items unequal.
        return (labelList != null) ? labelList.equals(that.labelList) : (that.labelList == null);
    }

    @Override
    public int hashCode() {
        int result = checkName != null ? checkName.hashCode() : 0;
        result = 31 * result + (isShow ? 1 : 0);
        result = 31 * result + (isChecked ? 1 : 0);
        result = 31 * result + (labelList != null ? labelList.hashCode() : 0);
        return result;
    }

    private TemplateCheckItem(TemplateCheckItemBuilder builder) {
        checkName = builder.checkName;
        isShow = builder.show;
        isChecked = builder.checked;
        // Copies the builder's labels into this item's own list, which the field initializer has
        // already created. Building twice from one builder therefore gives two items that do not
        // share a list.
        labelList.addAll(builder.labelList);
    }

    public static final class TemplateCheckItemBuilder {
        private String checkName;
        private boolean show;
        private boolean checked;
        private List<LabelElement> labelList;

        public TemplateCheckItemBuilder() {
            this.labelList = new ArrayList<>();
        }

        public TemplateCheckItemBuilder addLabel(LabelElement labelElement) {
            this.labelList.add(labelElement);
            return this;
        }

        public TemplateCheckItem build() {
            return new TemplateCheckItem(this);
        }

        public TemplateCheckItemBuilder setCheckName(String checkName) {
            this.checkName = checkName;
            return this;
        }

        /**
         * Sets both flags false; checkAll below sets both true.
         */
        public TemplateCheckItemBuilder reset() {
            this.show = false;
            this.checked = false;
            return this;
        }

        public TemplateCheckItemBuilder checkAll() {
            this.show = true;
            this.checked = true;
            return this;
        }

        public TemplateCheckItemBuilder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public TemplateCheckItemBuilder setShow(boolean show) {
            this.show = show;
            return this;
        }
    }

    @Json(name = "checkName")
    public String checkName;
    @Json(name = "isShow")
    public boolean isShow;
    @Json(name = "isChecked")
    public boolean isChecked;
    @Json(name = "labelList")
    public ArrayList<LabelElement> labelList = new ArrayList<>();
}
