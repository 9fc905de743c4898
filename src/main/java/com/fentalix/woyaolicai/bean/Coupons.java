/*
 * Holds one coupon's ID, value text and expiry, each kept as a string.
 */
package com.fentalix.woyaolicai.bean;

/*"coupons": [
           {
               "couponsId": 1,
               "couponsValue": "50元",
               "couponsExpired": "888"
           }
       ],*/
public class Coupons {
    public String couponsId;
    public String couponsValue;
    public String couponsExpired;
}
