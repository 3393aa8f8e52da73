// Stand-in for the service trait carrying a service's SDK id and naming metadata.
package software.amazon.smithy.aws.traits;

import java.util.Objects;
import software.amazon.smithy.model.traits.Trait;

public final class ServiceTrait implements Trait {
    private final String sdkId;
    private final String arnNamespace;
    private final String cloudFormationName;
    private final String cloudTrailEventSource;
    private final String endpointPrefix;

    private ServiceTrait(Builder builder) {
        this.sdkId = Objects.requireNonNull(builder.sdkId, "sdkId");
        this.arnNamespace = builder.arnNamespace;
        this.cloudFormationName = builder.cloudFormationName;
        this.cloudTrailEventSource = builder.cloudTrailEventSource;
        this.endpointPrefix = builder.endpointPrefix;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only sdkId has a getter in this stub, while the real trait also exposes its ARN namespace,
     * CloudFormation name, CloudTrail event source and endpoint prefix through getters.
     */
    public String getSdkId() {
        return sdkId;
    }

    public static final class Builder {
        private String sdkId;
        private String arnNamespace;
        private String cloudFormationName;
        private String cloudTrailEventSource;
        private String endpointPrefix;

        private Builder() {
        }

        public Builder sdkId(String sdkId) {
            this.sdkId = sdkId;
            return this;
        }

        public Builder arnNamespace(String arnNamespace) {
            this.arnNamespace = arnNamespace;
            return this;
        }

        public Builder cloudFormationName(String cloudFormationName) {
            this.cloudFormationName = cloudFormationName;
            return this;
        }

        public Builder cloudTrailEventSource(String cloudTrailEventSource) {
            this.cloudTrailEventSource = cloudTrailEventSource;
            return this;
        }

        public Builder endpointPrefix(String endpointPrefix) {
            this.endpointPrefix = endpointPrefix;
            return this;
        }

        public ServiceTrait build() {
            return new ServiceTrait(this);
        }
    }
}
