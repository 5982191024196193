package com.ixsalia.product.models;

/**
 * A product read from an import sheet, before it is saved.
 */
public class Product {
    private final long id;
    private final String name;
    private final String name2;
    private final String code;
    private final String typeName;
    private double quantity;
    private final double price;
    private final double memberPrice;

    private Product(Builder builder) {
        id = builder.id;
        name = builder.name;
        name2 = builder.name2;
        code = builder.code;
        typeName = builder.typeName;
        quantity = builder.quantity;
        price = builder.price;
        memberPrice = builder.memberPrice;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName2() {
        return name2;
    }

    public String getCode() {
        return code;
    }

    public String getTypeName() {
        return typeName;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return price;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public static class Builder {
        private final long id;
        private final String name;
        private final String name2;
        private String code;
        private String typeName;
        private double quantity;
        private double price;
        private double memberPrice;

        public Builder(long id, String name, String name2) {
            this.id = id;
            this.name = name;
            this.name2 = name2;
        }

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder typeName(String typeName) {
            this.typeName = typeName;
            return this;
        }

        public Builder quantity(double quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder price(double price) {
            this.price = price;
            return this;
        }

        public Builder memberPrice(double memberPrice) {
            this.memberPrice = memberPrice;
            return this;
        }

        public Product build() {
            return new Product(this);
        }
    }
}
