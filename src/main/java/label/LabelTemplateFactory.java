/*
 * Builds the default 40 by 30 tag template with six checked items: barcode, name, size/color,
 * mark, VIP price and price. Each item holds one label element with a sample value and a fixed
 * position. The price-like elements carry a format string whose %s later receives the content,
 * after a localized caption and the app's currency symbol. Display strings come from the given
 * Context's resources, so that Context must hold them.
 */
package label;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.LabelElement;
import com.ixsalia.entity.TagTemplate;
import com.ixsalia.entity.TemplateCheckItem;
import com.ixsalia.infrastructure.R;

public class LabelTemplateFactory {

	/**
	 * 创建一个通用的标签模板
	 * @param context
	 * @return
	 */
	public static TagTemplate createGeneralTemplate(Context context, long id) {
		// The six item setters follow initDefaultItems; VIP price and price share y 66 and sit
		// side by side at x 10 and 160, while the multiline mark sits lowest at y 178 so its
		// wrapped lines run downward.
		return new TagTemplate.TagTemplateBuilder()
				.setTagTemplateName(context.getString(R.string.pos_tag_template_name_general_product))
				.setTagTemplateID(id)
				.setTagTemplateSortNo(4)
				.setSizeWidth(40)
				.setSizeHigh(30)
				.initDefaultItems()
				.setProductBarcode(new TemplateCheckItem.TemplateCheckItemBuilder().checkAll().setCheckName("productBarcode").addLabel(new LabelElement.Builder()
						.setContent("6701234567891")
						.setLabelName("productBarcode")
						.setX(10).setY(98).setBarcodeWidth(320)
						.buildBarcode()
						).build())
				.setProductName(new TemplateCheckItem.TemplateCheckItemBuilder().checkAll().setCheckName("productName").addLabel(new LabelElement.Builder()
						.setContent(context.getString(R.string.pos_tag_template_label_default_value_product_name))
						.setLabelName("productName")
						.setX(10).setY(10)
						.buildText()
						).build())
				.setProductSizeColor(new TemplateCheckItem.TemplateCheckItemBuilder().checkAll().setCheckName("productSizeColor").addLabel(new LabelElement.Builder()
						.setContent(context.getString(R.string.pos_tag_template_label_product_specification))
						.setLabelName("productSizeColor")
						.setFormat(context.getString(R.string.pos_tag_template_label_product_specification) + ":%s")
						.setX(10).setY(38)
						.buildText()
						).build())
				.setProductMark(new TemplateCheckItem.TemplateCheckItemBuilder().checkAll().setCheckName("productMark").addLabel(new LabelElement.Builder()
						.setContent(context.getString(R.string.pos_tag_template_label_default_value_mark))
						.setMultiline(true)
						.setLabelName("productMark")
						.setX(10).setY(178)
						.buildText()
						).build())
				.setProductVipPrice(new TemplateCheckItem.TemplateCheckItemBuilder().checkAll().setCheckName("productVipPrice").addLabel(new LabelElement.Builder()
						.setContent("123.50")
						.setLabelName("productVipPrice")
						.setFormat(context.getString(R.string.pos_tag_template_label_default_value_vip_price) + ":" + RootApplication.getCurrencySymbol() + "%s")
						.setX(10).setY(66)
						.buildText()
						).build())
				.setProductPrice(new TemplateCheckItem.TemplateCheckItemBuilder().checkAll().setCheckName("productPrice").addLabel(new LabelElement.Builder()
						.setContent("123.50")
						.setLabelName("productPrice")
						.setFormat(context.getString(R.string.pos_tag_template_label_default_value_price) + ":" + RootApplication.getCurrencySymbol() + "%s")
						.setX(160).setY(66)
						.buildText()
						).build())
				.build();
	}
}
