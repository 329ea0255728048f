// Stand-in for the HUAWEI Meeting SDK (com.huawei): joining with a random link token instead of a password.
package com.huawei.cloudlink.openapi.api.param;

public class RandomJoinConfParam extends JoinConfParam {
    public String random;

    public RandomJoinConfParam setRandom(String random) { this.random = random; return this; }
}
