/*
 * Holds two customer settings, a default customer code and an integer display flag, and converts
 * single objects or lists of them to and from JSON with Gson.
 */
package com.zentetra.orisoft.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CustomerConfig {
    private String default_customer_code;
    private int show_customer_flag;

    public String getDefault_customer_code() {
        return default_customer_code;
    }

    public void setDefault_customer_code(String default_customer_code) {
        this.default_customer_code = default_customer_code;
    }

    public int getShow_customer_flag() {
        return show_customer_flag;
    }

    public void setShow_customer_flag(int show_customer_flag) {
        this.show_customer_flag = show_customer_flag;
    }

    public static String serialize(CustomerConfig object)
    {
        Gson gson = new Gson();
        return gson.toJson(object);
    }


    public static String serializeList(ArrayList<CustomerConfig> objects)
    {
        Gson gson = new Gson();
        return gson.toJson(objects);
    }


    public static CustomerConfig deserialize(String str)
    {
        Gson gson = new Gson();
        return gson.fromJson(str, CustomerConfig.class);
    }


    /**
     * The anonymous TypeToken subclass keeps the ArrayList<CustomerConfig> type, which a plain
     * class literal would lose to erasure. This lets Gson build CustomerConfig elements rather
     * than generic maps.
     */
    public static ArrayList<CustomerConfig> deserializeList(String str)
    {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<CustomerConfig>>(){}.getType();
        return gson.fromJson(str, type);
    }

}
