// Stand-in for the Intercom SDK (not served): only the members this app calls.
package io.intercom.android.sdk;

public class UserAttributes {
    public final String name;
    public final Company company;

    private UserAttributes(Builder builder) {
        this.name = builder.name;
        this.company = builder.company;
    }

    public static class Builder {
        private String name;
        private Company company;

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withCompany(Company company) {
            this.company = company;
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(this);
        }
    }
}
