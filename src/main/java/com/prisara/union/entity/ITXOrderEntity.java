package com.prisara.union.entity;

/** An order given to ITXApi.pay; this channel pays through ITX3rdChannel.chPay instead. */
public class ITXOrderEntity {
}
