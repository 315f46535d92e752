/*
 * Carries a customer configuration list together with an int supplied by the sender. Both are set
 * once in the constructor and exposed only through getters.
 */
package com.zentetra.orisoft.events;

import com.zentetra.orisoft.model.CustomerConfig;

import java.util.ArrayList;

public class OnCustomerConfigEvent {

    private ArrayList<CustomerConfig> customerConfig;
    /**
     * A plain field returned by getHashCode, separate from Object.hashCode().
     */
    private int hashCode;

    public OnCustomerConfigEvent(ArrayList<CustomerConfig> customerConfig, int hashCode) {

        this.customerConfig = customerConfig;
        this.hashCode = hashCode;
    }

    public ArrayList<CustomerConfig> getCustomerConfig() {

        return customerConfig;
    }

    public int getHashCode() {

        return hashCode;
    }
}
