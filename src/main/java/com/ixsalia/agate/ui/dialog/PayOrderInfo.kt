package com.ixsalia.agate.ui.dialog

import com.ixsalia.agate.entity.CreateOrderData

/**
 * What a payment is for: the order, its price and what is bought.
 */
class PayOrderInfo(val orderData: CreateOrderData, val price: String, val title: String)
