// Stand-in for the Intercom SDK (not served): only the members this app calls.
package io.intercom.android.sdk;

public class Company {
    public final String companyId;
    public final String name;

    private Company(Builder builder) {
        this.companyId = builder.companyId;
        this.name = builder.name;
    }

    public static class Builder {
        private String companyId;
        private String name;

        public Builder withCompanyId(String companyId) {
            this.companyId = companyId;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Company build() {
            return new Company(this);
        }
    }
}
