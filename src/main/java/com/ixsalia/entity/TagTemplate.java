/*
 * Describes a label template: its id, sort number, name, size, paper type, a logo item, thirteen
 * fixed product items and a list of extra items, each of them a TemplateCheckItem. Instances are
 * made only through TagTemplateBuilder, whose build call hands the builder to the private
 * constructor to copy its fields. replaceContentToBuilder and toBuilder start from an existing
 * template and rebuild each fixed item through the matching TemplateCheckItem method; the first
 * also fills label contents from a map. The @Json names give the keys Moshi uses, and equals and
 * hashCode cover the same set of fields.
 */
package com.ixsalia.entity;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TagTemplate implements Serializable {
    /**
     * Fixed value for Java serialization, so serialized templates are matched by this number
     * rather than by a hash computed from the class's fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns a built template, not a builder. Every fixed item, logo included, goes through
     * TemplateCheckItem.replaceContentToBuilder with the same map, so unchecked items come out
     * with no labels and checked ones have matching label contents replaced. Each of the fourteen
     * item fields must be non-null, because the called method reads the item's fields directly.
     * The extra items list is passed as it is, so those items are not run through the map and keep
     * their label contents; build then copies the list into a new one.
     */
    public static TagTemplate replaceContentToBuilder(TagTemplate tagTemplate, HashMap<String, String> map) {
        return new TagTemplateBuilder()
                .setTagTemplateSortNo(tagTemplate.tagTemplateSortNo)
                .setTagTemplateID(tagTemplate.tagTemplateID)
                .setTagTemplateName(tagTemplate.tagTemplateName)
                .setSizeWidth(tagTemplate.sizeWidth)
                .setSizeHigh(tagTemplate.sizeHigh)
                .setPaperType(tagTemplate.paperType)
                .setLogo(TemplateCheckItem.replaceContentToBuilder(tagTemplate.logo, map).build())
                .setProductName(TemplateCheckItem.replaceContentToBuilder(tagTemplate.productName, map).build())
                .setProductSizeColor(TemplateCheckItem.replaceContentToBuilder(tagTemplate.productSizeColor, map).build())
                .setProductPrice(TemplateCheckItem.replaceContentToBuilder(tagTemplate.productPrice, map).build())
                .setProductVipPrice(TemplateCheckItem.replaceContentToBuilder(tagTemplate.productVipPrice, map).build())
                .setProductBarcode(TemplateCheckItem.replaceContentToBuilder(tagTemplate.productBarcode, map).build())
                .setProductAmount(TemplateCheckItem.replaceContentToBuilder(tagTemplate.productAmount, map).build())
                .setProductWeigh(TemplateCheckItem.replaceContentToBuilder(tagTemplate.productWeigh, map).build())
                .setProductMark(TemplateCheckItem.replaceContentToBuilder(tagTemplate.productMark, map).build())
                .setProductCreateDate(TemplateCheckItem.replaceContentToBuilder(tagTemplate.productCreateDate, map).build())
                .setProductGuaranteePeriod(TemplateCheckItem.replaceContentToBuilder(tagTemplate.productGuaranteePeriod, map).build())
                .setProductOriginPlace(TemplateCheckItem.replaceContentToBuilder(tagTemplate.productOriginPlace, map).build())
                .setProductSpecification(TemplateCheckItem.replaceContentToBuilder(tagTemplate.productSpecification, map).build())
                .setProductIngredientDescription(TemplateCheckItem.replaceContentToBuilder(tagTemplate.productIngredientDescription, map).build())
                .setExtendTagTemplateItemCheckEntity(tagTemplate.extendTagTemplateItemCheckEntity)
                .build();
    }

    /**
     * Returns an unbuilt builder so the caller can change fields before calling build. Each fixed
     * item is rebuilt as a new TemplateCheckItem with a fresh label list and keeps every label,
     * even on unchecked items. The extra items list is handed to the builder by reference and is
     * copied into a new list only when build runs, so the source and the built template share the
     * extra items themselves but not the list.
     */
    public static TagTemplateBuilder toBuilder(TagTemplate tagTemplate) {
        return new TagTemplateBuilder()
                .setTagTemplateSortNo(tagTemplate.tagTemplateSortNo)
                .setTagTemplateID(tagTemplate.tagTemplateID)
                .setTagTemplateName(tagTemplate.tagTemplateName)
                .setSizeWidth(tagTemplate.sizeWidth)
                .setSizeHigh(tagTemplate.sizeHigh)
                .setPaperType(tagTemplate.paperType)
                .setLogo(TemplateCheckItem.toBuilder(tagTemplate.logo).build())
                .setProductName(TemplateCheckItem.toBuilder(tagTemplate.productName).build())
                .setProductSizeColor(TemplateCheckItem.toBuilder(tagTemplate.productSizeColor).build())
                .setProductPrice(TemplateCheckItem.toBuilder(tagTemplate.productPrice).build())
                .setProductVipPrice(TemplateCheckItem.toBuilder(tagTemplate.productVipPrice).build())
                .setProductBarcode(TemplateCheckItem.toBuilder(tagTemplate.productBarcode).build())
                .setProductAmount(TemplateCheckItem.toBuilder(tagTemplate.productAmount).build())
                .setProductWeigh(TemplateCheckItem.toBuilder(tagTemplate.productWeigh).build())
                .setProductMark(TemplateCheckItem.toBuilder(tagTemplate.productMark).build())
                .setProductCreateDate(TemplateCheckItem.toBuilder(tagTemplate.productCreateDate).build())
                .setProductGuaranteePeriod(TemplateCheckItem.toBuilder(tagTemplate.productGuaranteePeriod).build())
                .setProductOriginPlace(TemplateCheckItem.toBuilder(tagTemplate.productOriginPlace).build())
                .setProductSpecification(TemplateCheckItem.toBuilder(tagTemplate.productSpecification).build())
                .setProductIngredientDescription(TemplateCheckItem.toBuilder(tagTemplate.productIngredientDescription).build())
                .setExtendTagTemplateItemCheckEntity(tagTemplate.extendTagTemplateItemCheckEntity);
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, so an instance of a subclass never equals a TagTemplate.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagTemplate that = (TagTemplate) o;

        // Primitive fields are compared first. Each object field is then compared with a null-safe
        // check in which two nulls count as equal, and the extra items list last, element by
        // element and in order.
        if (tagTemplateSortNo != that.tagTemplateSortNo) return false;
        if (tagTemplateID != that.tagTemplateID) return false;
        if (sizeWidth != that.sizeWidth) return false;
        if (sizeHigh != that.sizeHigh) return false;
        if (paperType != that.paperType) return false;
        if (tagTemplateName != null ? !tagTemplateName.equals(that.tagTemplateName) : that.tagTemplateName != null) return false;
        if (logo != null ? !logo.equals(that.logo) : that.logo != null) return false;
        if (productName != null ? !productName.equals(that.productName) : that.productName != null)
            return false;
        if (productSizeColor != null ? !productSizeColor.equals(that.productSizeColor) : that.productSizeColor != null)
            return false;
        if (productPrice != null ? !productPrice.equals(that.productPrice) : that.productPrice != null)
            return false;
        if (productVipPrice != null ? !productVipPrice.equals(that.productVipPrice) : that.productVipPrice != null)
            return false;
        if (productBarcode != null ? !productBarcode.equals(that.productBarcode) : that.productBarcode != null)
            return false;
        if (productAmount != null ? !productAmount.equals(that.productAmount) : that.productAmount != null)
            return false;
        if (productWeigh != null ? !productWeigh.equals(that.productWeigh) : that.productWeigh != null)
            return false;
        if (productMark != null ? !productMark.equals(that.productMark) : that.productMark != null)
            return false;
        if (productCreateDate != null ? !productCreateDate.equals(that.productCreateDate) : that.productCreateDate != null)
            return false;
        if (productGuaranteePeriod != null ? !productGuaranteePeriod.equals(that.productGuaranteePeriod) : that.productGuaranteePeriod != null)
            return false;
        if (productOriginPlace != null ? !productOriginPlace.equals(that.productOriginPlace) : that.productOriginPlace != null)
            return false;
        if (productSpecification != null ? !productSpecification.equals(that.productSpecification) : that.productSpecification != null)
            return false;
        if (productIngredientDescription != null ? !productIngredientDescription.equals(that.productIngredientDescription) : that.productIngredientDescription != null)
            return false;
        return extendTagTemplateItemCheckEntity != null ? extendTagTemplateItemCheckEntity.equals(that.extendTagTemplateItemCheckEntity) : that.extendTagTemplateItemCheckEntity == null;

    }

    /**
     * 获得除logo外的所有标签项目，包括扩展标签项目
     *
     * @return 标签项目列表
     */
    public ArrayList<TemplateCheckItem> getTotalTagTemplateItemCheckEntity() {
        // Builds a new list on each call: the thirteen fixed product items in a fixed order, then
        // every extra item in list order. With two extra items the list has 15 entries, and the
        // extras sit at indices 13 and 14. A null fixed item is added as a null entry, not
        // skipped. Changing the returned list does not change the template, but the items in it
        // are the template's own objects.
        ArrayList<TemplateCheckItem> list = new ArrayList<>();
        list.add(productName);
        list.add(productSizeColor);
        list.add(productPrice);
        list.add(productVipPrice);
        list.add(productBarcode);
        list.add(productAmount);
        list.add(productWeigh);
        list.add(productMark);
        list.add(productCreateDate);
        list.add(productGuaranteePeriod);
        list.add(productOriginPlace);
        list.add(productSpecification);
        list.add(productIngredientDescription);
        list.addAll(extendTagTemplateItemCheckEntity);
        return list;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves. For id 5 the high
        // half is 0, so the start value is 5, and each later field is mixed in as 31 * result plus
        // its hash. The fields mixed in are the same ones equals compares, so equal templates give
        // equal hashes even though the mixing order differs from the comparison order.
        int result = (int) (tagTemplateID ^ (tagTemplateID >>> 32));
        result = 31 * result + tagTemplateSortNo;
        result = 31 * result + (tagTemplateName != null ? tagTemplateName.hashCode() : 0);
        result = 31 * result + (logo != null ? logo.hashCode() : 0);
        result = 31 * result + sizeWidth;
        result = 31 * result + sizeHigh;
        result = 31 * result + (productName != null ? productName.hashCode() : 0);
        result = 31 * result + (productSizeColor != null ? productSizeColor.hashCode() : 0);
        result = 31 * result + (productPrice != null ? productPrice.hashCode() : 0);
        result = 31 * result + (productVipPrice != null ? productVipPrice.hashCode() : 0);
        result = 31 * result + (productBarcode != null ? productBarcode.hashCode() : 0);
        result = 31 * result + (productAmount != null ? productAmount.hashCode() : 0);
        result = 31 * result + (productWeigh != null ? productWeigh.hashCode() : 0);
        result = 31 * result + (productMark != null ? productMark.hashCode() : 0);
        result = 31 * result + (productCreateDate != null ? productCreateDate.hashCode() : 0);
        result = 31 * result + (productGuaranteePeriod != null ? productGuaranteePeriod.hashCode() : 0);
        result = 31 * result + (productOriginPlace != null ? productOriginPlace.hashCode() : 0);
        result = 31 * result + (productSpecification != null ? productSpecification.hashCode() : 0);
        result = 31 * result + (productIngredientDescription != null ? productIngredientDescription.hashCode() : 0);
        result = 31 * result + paperType;
        result = 31 * result + (extendTagTemplateItemCheckEntity != null ? extendTagTemplateItemCheckEntity.hashCode() : 0);
        return result;
    }

    /**
     * Collects template fields through chained setters, each of which returns this, and passes
     * itself to the private TagTemplate constructor in build. It can be built more than once. Each
     * build gives a new template with its own extra items list, while the item objects themselves
     * are shared between those templates.
     */
    public static final class TagTemplateBuilder {
        public int tagTemplateSortNo;
        public long tagTemplateID;
        private String tagTemplateName;
        private int sizeWidth;
        private int sizeHigh;
        private int paperType;
        private List<TemplateCheckItem> extendTagTemplateItemCheckEntity;
        /**
         * The fourteen item fields start null. initDefaultItems or the per-item setters must fill
         * them before the built template goes through TagTemplate.replaceContentToBuilder or
         * toBuilder, because both read every item's fields.
         */
        private TemplateCheckItem logo;
        private TemplateCheckItem productName;
        private TemplateCheckItem productSizeColor;
        private TemplateCheckItem productPrice;
        private TemplateCheckItem productVipPrice;
        private TemplateCheckItem productBarcode;
        private TemplateCheckItem productAmount;
        private TemplateCheckItem productWeigh;
        private TemplateCheckItem productMark;
        private TemplateCheckItem productCreateDate;
        private TemplateCheckItem productGuaranteePeriod;
        private TemplateCheckItem productOriginPlace;
        private TemplateCheckItem productSpecification;
        private TemplateCheckItem productIngredientDescription;

        /**
         * Lets build work without a call to setExtendTagTemplateItemCheckEntity, giving a template
         * with no extra items.
         */
        public TagTemplateBuilder() {
            extendTagTemplateItemCheckEntity = new ArrayList<>();
        }

        public TagTemplateBuilder setProductCreateDate(TemplateCheckItem productCreateDate) {
            this.productCreateDate = productCreateDate;
            return this;
        }

        public TagTemplateBuilder setProductGuaranteePeriod(TemplateCheckItem productGuaranteePeriod) {
            this.productGuaranteePeriod = productGuaranteePeriod;
            return this;
        }

        public TagTemplateBuilder setProductIngredientDescription(TemplateCheckItem productIngredientDescription) {
            this.productIngredientDescription = productIngredientDescription;
            return this;
        }

        public TagTemplateBuilder setProductMark(TemplateCheckItem productMark) {
            this.productMark = productMark;
            return this;
        }

        public TagTemplateBuilder setProductName(TemplateCheckItem productName) {
            this.productName = productName;
            return this;
        }

        public TagTemplateBuilder setProductOriginPlace(TemplateCheckItem productOriginPlace) {
            this.productOriginPlace = productOriginPlace;
            return this;
        }

        public TagTemplateBuilder setProductPrice(TemplateCheckItem productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public TagTemplateBuilder setProductSizeColor(TemplateCheckItem productSizeColor) {
            this.productSizeColor = productSizeColor;
            return this;
        }

        public TagTemplateBuilder setProductSpecification(TemplateCheckItem productSpecification) {
            this.productSpecification = productSpecification;
            return this;
        }

        public TagTemplateBuilder setProductVipPrice(TemplateCheckItem productVipPrice) {
            this.productVipPrice = productVipPrice;
            return this;
        }

        public TagTemplateBuilder setProductWeigh(TemplateCheckItem productWeigh) {
            this.productWeigh = productWeigh;
            return this;
        }

        public TagTemplateBuilder setSizeHigh(int sizeHigh) {
            this.sizeHigh = sizeHigh;
            return this;
        }

        public TagTemplateBuilder setSizeWidth(int sizeWidth) {
            this.sizeWidth = sizeWidth;
            return this;
        }

        public TagTemplateBuilder setTagTemplateID(long tagTemplateID) {
            this.tagTemplateID = tagTemplateID;
            return this;
        }

        public TagTemplateBuilder setTagTemplateName(String tagTemplateName) {
            this.tagTemplateName = tagTemplateName;
            return this;
        }

        public TagTemplateBuilder setTagTemplateSortNo(int tagTemplateSortNo) {
            this.tagTemplateSortNo = tagTemplateSortNo;
            return this;
        }

        /**
         * Each call makes a new template from the builder's current values, so further setter
         * calls on the same builder affect only later builds.
         */
        public TagTemplate build() {
            return new TagTemplate(this);
        }

        /**
         * Stores the list reference only. build copies its elements with addAll, so the list must
         * be non-null by the time build runs.
         */
        public TagTemplateBuilder setExtendTagTemplateItemCheckEntity(List<TemplateCheckItem> extendTagTemplateItemCheckEntity) {
            this.extendTagTemplateItemCheckEntity = extendTagTemplateItemCheckEntity;
            return this;
        }

        /**
         * 初始化默认的标签项目
         *
         * @return builder
         */
        public TagTemplateBuilder initDefaultItems() {
            // Gives all fourteen item fields, logo included, a new item whose checkName equals the
            // field's name, with show and checked false and no labels. The extra items list is
            // left as it was, and any item set earlier through a setter is replaced.
            this.logo = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("logo")
                    .build();
            this.productName = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("productName")
                    .build();
            this.productSizeColor = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("productSizeColor")
                    .build();
            this.productPrice = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("productPrice")
                    .build();
            this.productVipPrice = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("productVipPrice")
                    .build();
            this.productBarcode = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("productBarcode")
                    .build();
            this.productAmount = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("productAmount")
                    .build();
            this.productWeigh = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("productWeigh")
                    .build();
            this.productMark = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("productMark")
                    .build();
            this.productCreateDate = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("productCreateDate")
                    .build();
            this.productGuaranteePeriod = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("productGuaranteePeriod")
                    .build();
            this.productOriginPlace = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("productOriginPlace")
                    .build();
            this.productSpecification = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("productSpecification")
                    .build();
            this.productIngredientDescription = new TemplateCheckItem.TemplateCheckItemBuilder()
                    .reset()
                    .setCheckName("productIngredientDescription")
                    .build();
            // Returns the same builder so that later setter calls can override single items after
            // the defaults.
            return this;
        }

        public TagTemplateBuilder setLogo(TemplateCheckItem logo) {
            this.logo = logo;
            return this;
        }

        public TagTemplateBuilder setPaperType(int paperType) {
            this.paperType = paperType;
            return this;
        }

        public TagTemplateBuilder setProductAmount(TemplateCheckItem productAmount) {
            this.productAmount = productAmount;
            return this;
        }

        public TagTemplateBuilder setProductBarcode(TemplateCheckItem productBarcode) {
            this.productBarcode = productBarcode;
            return this;
        }
    }

    /**
     * Copies scalar fields and item references from the builder; the items are shared with the
     * builder, not copied.
     */
    private TagTemplate(TagTemplateBuilder builder) {
        tagTemplateSortNo = builder.tagTemplateSortNo;
        tagTemplateID = builder.tagTemplateID;
        tagTemplateName = builder.tagTemplateName;
        logo = builder.logo;
        sizeWidth = builder.sizeWidth;
        sizeHigh = builder.sizeHigh;
        productName = builder.productName;
        productSizeColor = builder.productSizeColor;
        productPrice = builder.productPrice;
        productVipPrice = builder.productVipPrice;
        productBarcode = builder.productBarcode;
        productAmount = builder.productAmount;
        productWeigh = builder.productWeigh;
        productMark = builder.productMark;
        productCreateDate = builder.productCreateDate;
        productGuaranteePeriod = builder.productGuaranteePeriod;
        productOriginPlace = builder.productOriginPlace;
        productSpecification = builder.productSpecification;
        productIngredientDescription = builder.productIngredientDescription;
        paperType = builder.paperType;
        // Adds the extra items to this template's own list, which the field initializer has
        // already created before this body runs. Later changes to the list given to the builder
        // therefore leave this template unchanged.
        extendTagTemplateItemCheckEntity.addAll(builder.extendTagTemplateItemCheckEntity);
    }

    @Json(name = "tagTemplateSortNo")
    public final int tagTemplateSortNo;
    @Json(name = "tagTemplateID")
    public final long tagTemplateID;
    /**
     * This is the one field that is neither final nor private, so it can be reassigned after
     * build. A change alters the equals and hashCode results, which matters if the template is
     * already stored in a hash-based collection.
     */
    @Json(name = "tagTemplateName")
    public String tagTemplateName;
    @Json(name = "logo")
    public final TemplateCheckItem logo;
    @Json(name = "sizeWidth")
    public final int sizeWidth;
    @Json(name = "sizeHigh")
    public final int sizeHigh;
    @Json(name = "productName")
    public final TemplateCheckItem productName;
    @Json(name = "productSizeColor")
    public final TemplateCheckItem productSizeColor;
    @Json(name = "productPrice")
    public final TemplateCheckItem productPrice;
    @Json(name = "productVipPrice")
    public final TemplateCheckItem productVipPrice;
    @Json(name = "productBarcode")
    public final TemplateCheckItem productBarcode;
    @Json(name = "productAmount")
    public final TemplateCheckItem productAmount;
    @Json(name = "productWeigh")
    public final TemplateCheckItem productWeigh;
    @Json(name = "productMark")
    public final TemplateCheckItem productMark;
    @Json(name = "productCreateDate")
    public final TemplateCheckItem productCreateDate;
    @Json(name = "productGuaranteePeriod")
    public final TemplateCheckItem productGuaranteePeriod;
    @Json(name = "productOriginPlace")
    public final TemplateCheckItem productOriginPlace;
    @Json(name = "productSpecification")
    public final TemplateCheckItem productSpecification;
    @Json(name = "productIngredientDescription")
    public final TemplateCheckItem productIngredientDescription;
    @Json(name = "paperType")
    public final int paperType;
    /**
     * Stored under the key extendTagTemplateLabel, not the field name. The field has no getter, so
     * code outside this class reads these items only through getTotalTagTemplateItemCheckEntity,
     * after the fixed items.
     */
    @Json(name = "extendTagTemplateLabel")
    private final List<TemplateCheckItem> extendTagTemplateItemCheckEntity = new ArrayList<>();
}
