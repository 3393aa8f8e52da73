/*
 * Checks that the JSON-RPC and prompt model classes convert to a Document and back to an equal
 * value. It also checks that required members are enforced both when a builder is built and when a
 * document is read into a shape. Finally, it checks that errorCorrection fills missing required
 * members with "" or 0.
 */
package software.amazon.smithy.java.mcp.model;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.equalTo;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import software.amazon.smithy.java.core.schema.SerializableStruct;
import software.amazon.smithy.java.core.schema.ShapeBuilder;
import software.amazon.smithy.java.core.serde.SerializationException;
import software.amazon.smithy.java.core.serde.document.Document;

class JsonRpcTest {

    /**
     * Converts the value to a Document, reads it back through the given builder, asserts that the
     * result equals the original, and returns the document for further checks.
     */
    private static <T extends SerializableStruct> Document roundTrip(T value, ShapeBuilder<T> builder) {
        Document document = Document.of(value);
        assertThat(document.asShape(builder), equalTo(value));
        return document;
    }

    @Test
    void messagesRoundTripThroughDocuments() {
        var request = JsonRpcRequest.builder().jsonrpc("2.0").method("tools/call").id(Document.of(7))
            .params(Document.of(Map.of("name", Document.of("x")))).build();
        // Keys appear in schema member order, jsonrpc, method, id and params, which follows the
        // putMember order in Schemas.
        assertThat(roundTrip(request, JsonRpcRequest.builder()).asStringMap().keySet(),
            contains("jsonrpc", "method", "id", "params"));
        roundTrip(JsonRpcResponse.builder().jsonrpc("2.0").id(Document.of(7))
            .result(Document.of(List.of(Document.of(true)))).build(), JsonRpcResponse.builder());
        var error = JsonRpcErrorResponse.builder().code(-32601).message("no such method").build();
        // An error response with neither id nor result. The error member serializes as a nested
        // map holding exactly code and message.
        var failed = roundTrip(JsonRpcResponse.builder().jsonrpc("2.0").error(error).build(), JsonRpcResponse.builder());
        assertThat(failed.getMember("error"), equalTo(Document.of(Map.of("code", Document.of(-32601),
            "message", Document.of("no such method")))));
        roundTrip(PromptTemplateDefinition.builder().description("d").template("t {{q}}").arguments("a#B")
            .preferWhen("p").build(), PromptTemplateDefinition.builder());
        roundTrip(Prompts.builder().listChanged(true).build(), Prompts.builder());
        roundTrip(Resources.builder().subscribe(true).build(), Resources.builder());
    }

    @Test
    void missingRequiredMemberFailsBuildUntilErrorCorrection() {
        // build() on a request without method throws, and the message names the missing member.
        var e = assertThrows(SerializationException.class, () -> JsonRpcRequest.builder().jsonrpc("2.0").build());
        assertThat(e.getMessage(), containsString("method"));
        Document noCode = Document.of(Map.of("jsonrpc", Document.of("2.0"),
            "error", Document.of(Map.of("message", Document.of("m")))));
        // The top-level members are present, but the nested error lacks code, so the conversion
        // fails on the inner required member.
        e = assertThrows(SerializationException.class, () -> noCode.asShape(JsonRpcResponse.builder()));
        assertThat(e.getMessage(), containsString("code"));
        e = assertThrows(SerializationException.class, () -> PromptTemplateDefinition.builder().template("t").build());
        assertThat(e.getMessage(), containsString("description"));

        // errorCorrection fills a missing required string with "" and a missing integer with 0.
        // The result of 0 + "m" is "0m".
        assertThat(JsonRpcRequest.builder().jsonrpc("2.0").errorCorrection().build().getMethod(), equalTo(""));
        assertThat(JsonRpcResponse.builder().errorCorrection().build().getJsonrpc(), equalTo(""));
        var fixed = JsonRpcErrorResponse.builder().message("m").errorCorrection().build();
        assertThat(fixed.getCode() + fixed.getMessage(), equalTo("0m"));
        assertThat(PromptTemplateDefinition.builder().errorCorrection().build().getTemplate(), equalTo(""));
    }
}
