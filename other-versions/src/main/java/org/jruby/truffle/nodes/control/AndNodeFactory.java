/*
 * Builds and rewrites the tree node for Ruby's and operator, picking an implementation from the
 * values its two children actually produce. A new node starts uninitialized. Its first run
 * evaluates the left child, evaluates the right child only when needsRightNode asks for it, and
 * replaces itself with a boolean-only node or a boolean-left node. Later type misses move to the
 * wider node, build a polymorphic chain headed by AndPolymorphicNode and ending in an
 * uninitialized entry, or collapse to the generic node. Every variant shares AndBaseNode's
 * children, its conversions and executeAndSpecialize0, which makes all rewrite decisions, while
 * the Ruby semantics live in AndNode's doBoolean, doObject and doGeneric.
 */
package org.jruby.truffle.nodes.control;

import com.oracle.truffle.api.CompilerAsserts;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.SourceSection;
import com.oracle.truffle.api.TruffleOptions;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NodeFactory;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.NodeCost;
import com.oracle.truffle.api.nodes.NodeInfo;
import com.oracle.truffle.api.nodes.UnexpectedResultException;

import java.util.Arrays;
import java.util.List;

import org.jruby.truffle.nodes.RubyNode;
import org.jruby.truffle.nodes.RubyTypesGen;
import org.jruby.truffle.runtime.RubyContext;
import org.jruby.truffle.runtime.core.RubyTrueClass;

@GeneratedBy(AndNode.class)
public final class AndNodeFactory implements NodeFactory<AndNode> {

    /**
     * Single shared factory, created on the first getInstance call and returned by every later
     * one.
     */
    private static AndNodeFactory instance;

    private AndNodeFactory() {
    }

    @Override
    public AndNode createNode(Object... arguments) {
        // Accepts exactly four arguments in the order context, source section, left, right. Each
        // may be null but otherwise must have its declared type, so a three-element call or a
        // String in the third slot ends in IllegalArgumentException.
        if (arguments.length == 4 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode) && (arguments[3] == null || arguments[3] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2], (RubyNode) arguments[3]);
        } else {
            throw new IllegalArgumentException("Invalid create signature.");
        }
    }

    @Override
    public Class<AndNode> getNodeClass() {
        return AndNode.class;
    }

    @Override
    public List<List<Class<?>>> getNodeSignatures() {
        // Lists the one constructor shape that createNode accepts, in the same order it checks the
        // arguments.
        return Arrays.asList(Arrays.asList(RubyContext.class, SourceSection.class, RubyNode.class, RubyNode.class));
    }

    @Override
    public List<Class<? extends Node>> getExecutionSignature() {
        // Only the two child nodes take part in execution; context and source section are fixed at
        // construction.
        return Arrays.asList(RubyNode.class, RubyNode.class);
    }

    /**
     * Skips specialization and wraps an existing node straight into the generic form. The argument
     * must be one of this factory's AndBaseNode variants, or the cast inside throws
     * ClassCastException.
     */
    public static AndNode createGeneric(AndNode thisNode) {
        return AndNodeFactory.AndGenericNode.createSpecialization(thisNode);
    }

    /**
     * Every node built here starts uninitialized and specializes on its first execution.
     */
    public static AndNode create(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right) {
        return AndNodeFactory.AndUninitializedNode.createSpecialization(context, sourceSection, left, right);
    }

    public static NodeFactory<AndNode> getInstance() {
        if (instance == null) {
            instance = new AndNodeFactory();
        }
        return instance;
    }

    /**
     * Common state and logic for every variant: holds the children, converts child results to
     * boolean according to a recorded implicit type, and makes every rewrite decision in
     * executeAndSpecialize0.
     */
    @GeneratedBy(AndNode.class)
    private abstract static class AndBaseNode extends AndNode {

        /**
         * Child evaluated first. Inside a polymorphic chain only the head keeps real children, and
         * the entries after it have them cleared.
         */
        @Child protected RubyNode left;
        @Child protected RubyNode right;
        /**
         * Link to the next entry of a polymorphic chain, null in a standalone node. The base copy
         * constructor leaves it unset, so each subclass decides whether to carry it over.
         */
        @Child protected AndBaseNode next0;

        AndBaseNode(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right) {
            super(context, sourceSection);
            this.left = left;
            this.right = right;
        }

        AndBaseNode(AndBaseNode copy) {
            super(copy);
            this.left = copy.left;
            this.right = copy.right;
        }

        /**
         * Called by the previous chain entry with the child values already computed. A variant
         * handles the values if they match its recorded types, or forwards them to next0.
         */
        protected abstract Object executePolymorphic0(VirtualFrame frameValue, Object leftValue, boolean hasRightValue, Object rightValue);

        /**
         * Lets chain entries report the right child's type to the chain head; does nothing by
         * default.
         */
        protected void updateTypes(AndPolymorphicNode polymorphic) {
        }

        /**
         * Converts the left child's result using the implicit type recorded at specialization.
         * boolean.class calls executeBoolean, RubyTrueClass expects a RubyTrueClass value, and any
         * other class, null included, expects RubyFalseClass. A result of another type surfaces as
         * UnexpectedResultException carrying the value.
         */
        protected final boolean executeLeftBoolean(VirtualFrame frameValue, Class<?> leftValueImplicitType) throws UnexpectedResultException {
            boolean leftValue;
            if (leftValueImplicitType == boolean.class) {
                leftValue = left.executeBoolean(frameValue);
            } else if (leftValueImplicitType == RubyTrueClass.class) {
                leftValue = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyTrueClass(left.execute(frameValue)));
            } else {
                leftValue = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyFalseClass(left.execute(frameValue)));
            }
            return leftValue;
        }

        /**
         * Same conversion as executeLeftBoolean, applied to the right child and its recorded type.
         */
        protected final boolean executeRightBoolean(VirtualFrame frameValue, Class<?> rightValueImplicitType) throws UnexpectedResultException {
            boolean rightValue;
            if (rightValueImplicitType == boolean.class) {
                rightValue = right.executeBoolean(frameValue);
            } else if (rightValueImplicitType == RubyTrueClass.class) {
                rightValue = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyTrueClass(right.execute(frameValue)));
            } else {
                rightValue = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyFalseClass(right.execute(frameValue)));
            }
            return rightValue;
        }

        /**
         * Chooses and installs a replacement for this node from the concrete values, then computes
         * the result through it. minimumState keeps rewrites moving only toward wider nodes: 0
         * from an uninitialized node allows the boolean node, 1 from the boolean node allows at
         * most the boolean-left node, and 2 from that node allows neither.
         */
        protected final Object executeAndSpecialize0(int minimumState, VirtualFrame frameValue, Object leftValue, boolean hasRightValue, Object rightValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            String message = createInfo0(reason, leftValue, hasRightValue, rightValue);
            // A boolean left value with a boolean or absent right value picks AndBooleanNode, and
            // a boolean left with any other right picks AndObjectNode. For example, a boolean node
            // whose right child yields a non-boolean arrives with state 1 and becomes
            // AndObjectNode.
            if (minimumState < 2 && RubyTypesGen.RUBYTYPES.isImplicitBoolean(leftValue)) {
                boolean leftValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(leftValue);
                Class<?> leftValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBooleanClass(leftValue);
                if (minimumState < 1 && (!hasRightValue || RubyTypesGen.RUBYTYPES.isImplicitBoolean(rightValue))) {
                    boolean rightValueCast = false;
                    if (hasRightValue) {
                        rightValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(rightValue);
                    }
                    Class<?> rightValueImplicitType = null;
                    if (hasRightValue) {
                        rightValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBooleanClass(rightValue);
                    }
                    // replace returns the new node, so the current values are computed through it
                    // at once instead of running the children again.
                    return replace((AndBaseNode) AndBooleanNode.createSpecialization(this, leftValueImplicitType, rightValueImplicitType), message).doBoolean(leftValueCast, hasRightValue, rightValueCast);
                }
                return replace((AndBaseNode) AndObjectNode.createSpecialization(this, leftValueImplicitType), message).doObject(leftValueCast, hasRightValue, rightValue);
            }
            // A standalone specialized node that missed its types becomes the head of a chain. The
            // head keeps the real children, a childless copy of the old node stays first so its
            // types still match, and a fresh uninitialized entry at the end specializes the
            // current values.
            if (this.next0 == null && minimumState > 0) {
                AndBaseNode currentCopy = copyWithConstructor();
                currentCopy.left = null;
                currentCopy.right = null;
                currentCopy.next0 = new AndUninitializedNode(currentCopy);
                AndPolymorphicNode polymorphic = new AndPolymorphicNode(this);
                polymorphic.next0 = currentCopy;
                replace(polymorphic, message);
                return currentCopy.next0.executePolymorphic0(frameValue, leftValue, hasRightValue, rightValue);
            }
            // Reached for a non-boolean left value. Inside a chain, next0 is cleared so the caller
            // in executePolymorphic0 skips its type update, and the search climbs to the chain
            // head so the whole chain is swapped for the generic node. Outside a chain this node
            // itself is replaced.
            Node root = this;
            if (this.next0 != null) {
                this.next0 = null;
                do {
                    assert root != null : "No polymorphic parent node.";
                    root = root.getParent();
                } while(!(root instanceof AndPolymorphicNode));
            }
            return root.replace((AndBaseNode) AndGenericNode.createSpecialization((AndBaseNode) root), message).executeGeneric0(leftValue, hasRightValue, rightValue);
        }

        public abstract AndBaseNode copyWithConstructor();

        /**
         * Re-checks the value types on every call, in the same order as the specializations, and
         * falls back to doGeneric when the left value is not an implicit boolean. SlowPath keeps
         * this branching out of compiled code.
         */
        @CompilerDirectives.SlowPath
        protected final Object executeGeneric0(Object leftValue, boolean hasRightValue, Object rightValue) {
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(leftValue)) {
                boolean leftValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(leftValue);
                if (!hasRightValue || RubyTypesGen.RUBYTYPES.isImplicitBoolean(rightValue)) {
                    boolean rightValueCast = false;
                    if (hasRightValue) {
                        rightValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(rightValue);
                    }
                    return super.doBoolean(leftValueCast, hasRightValue, rightValueCast);
                }
                return super.doObject(leftValueCast, hasRightValue, rightValue);
            }
            return super.doGeneric(leftValue, hasRightValue, rightValue);
        }

        /**
         * Builds the rewrite reason. Only with DetailedRewriteReasons enabled are both values and
         * their simple class names appended, so a reason R with left true and no right value gives
         * "R (leftValue = true (Boolean), rightValue = null)".
         */
        protected static String createInfo0(String message, Object leftValue, boolean hasRightValue, Object rightValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder builder = new StringBuilder(message);
                builder.append(" (");
                builder.append("leftValue").append(" = ").append(leftValue);
                if (leftValue != null) {
                    builder.append(" (").append(leftValue.getClass().getSimpleName()).append(")");
                }
                builder.append(", ").append("rightValue").append(" = ").append(rightValue);
                if (rightValue != null) {
                    builder.append(" (").append(rightValue.getClass().getSimpleName()).append(")");
                }
                builder.append(")");
                return builder.toString();
            }
            return message;
        }
    }

    /**
     * Placeholder that evaluates its children once in the interpreter and then replaces itself. It
     * also serves as the last entry of a polymorphic chain.
     */
    @GeneratedBy(AndNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED, shortName = "and")
    private static final class AndUninitializedNode extends AndBaseNode {

        AndUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right) {
            super(context, sourceSection, left, right);
        }

        AndUninitializedNode(AndBaseNode copy) {
            super(copy);
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Invalidates compiled code, because this node is about to be rewritten.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object leftValue = left.execute(frameValue);
            // The right child runs only when needsRightNode asks for it given the left value;
            // otherwise the right value stays null and hasRightValue stays false.
            boolean hasRightValue = super.needsRightNode(leftValue);
            Object rightValue = null;
            if (hasRightValue) {
                rightValue = right.execute(frameValue);
            }
            return super.executeAndSpecialize0(0, frameValue, leftValue, hasRightValue, rightValue, "Uninitialized monomorphic");
        }

        @Override
        protected Object executePolymorphic0(VirtualFrame frameValue, Object leftValue, boolean hasRightValue, Object rightValue) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Counts the links up to the chain head; with one entry before this one the depth is
            // 2.
            Node root = this;
            int depth = 0;
            do {
                assert root != null : "No polymorphic parent node.";
                root = root.getParent();
                depth++;
            } while(!(root instanceof AndPolymorphicNode));
            // More than twelve links between this node and the head turn the whole chain generic
            // instead of growing it further.
            if (depth > 12) {
                return root.replace((AndBaseNode) AndGenericNode.createSpecialization((AndBaseNode) root), "Polymorphic limit reached (12)").executeGeneric0(leftValue, hasRightValue, rightValue);
            } else {
                // Appends a new uninitialized tail before specializing, because the replacement
                // variant carries next0 over from this node. This node's own next0 then shows
                // whether it became a chain entry, or was cleared by executeAndSpecialize0 and
                // dropped in favor of the generic node.
                this.next0 = new AndUninitializedNode(this);
                Object result = executeAndSpecialize0(0, frameValue, leftValue, hasRightValue, rightValue, "Uninitialized polymorphic (" + depth + "/12)");
                // The head's right-value type is refreshed only when the chain survived.
                if (this.next0 != null) {
                    ((AndPolymorphicNode) root).updateTypes((AndPolymorphicNode) root);
                }
                return result;
            }
        }

        @Override
        protected void updateTypes(AndPolymorphicNode polymorphic) {
        }

        @Override
        public AndBaseNode copyWithConstructor() {
            return new AndUninitializedNode(this);
        }

        static AndNode createSpecialization(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right) {
            return new AndUninitializedNode(context, sourceSection, left, right);
        }
    }

    /**
     * Handles a left and a right value that both convert to boolean, each through its own recorded
     * implicit type.
     */
    @GeneratedBy(AndNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC, shortName = "and")
    private static final class AndBooleanNode extends AndBaseNode {

        /**
         * Implicit types seen at specialization. The right one is null if the right child was not
         * evaluated then, and executeRightBoolean treats null like any class other than boolean
         * and RubyTrueClass.
         */
        private final Class<?> leftValueImplicitType;
        private final Class<?> rightValueImplicitType;

        AndBooleanNode(AndBaseNode copy, Class<?> leftValueImplicitType, Class<?> rightValueImplicitType) {
            super(copy);
            this.next0 = copy.next0;
            this.leftValueImplicitType = leftValueImplicitType;
            this.rightValueImplicitType = rightValueImplicitType;
        }

        @Override
        public boolean executeBoolean(VirtualFrame frameValue) throws UnexpectedResultException {
            boolean leftValue;
            try {
                leftValue = executeLeftBoolean(frameValue, leftValueImplicitType);
            } catch (UnexpectedResultException ex) {
                // Reuses the left value held in the exception. The right child is evaluated
                // generically here because its boolean conversion is no longer assumed.
                boolean hasRightValue = super.needsRightNode(ex.getResult());
                Object rightValue = null;
                if (hasRightValue) {
                    rightValue = right.execute(frameValue);
                }
                return RubyTypesGen.RUBYTYPES.expectBoolean(executeAndSpecialize0(1, frameValue, ex.getResult(), hasRightValue, rightValue, "Expected leftValue instanceof boolean"));
            }
            boolean hasRightValue = super.needsRightNode(leftValue);
            boolean rightValue = false;
            if (hasRightValue) {
                try {
                    rightValue = executeRightBoolean(frameValue, rightValueImplicitType);
                } catch (UnexpectedResultException ex) {
                    // The left value is already known, so only the unexpected right value is
                    // handed on.
                    return RubyTypesGen.RUBYTYPES.expectBoolean(executeAndSpecialize0(1, frameValue, leftValue, hasRightValue, ex.getResult(), "Expected rightValue instanceof boolean"));
                }
            }
            return super.doBoolean(leftValue, hasRightValue, rightValue);
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            boolean value;
            try {
                value = executeBoolean(frameValue);
            } catch (UnexpectedResultException ex) {
                return ex.getResult();
            }
            return value;
        }

        @Override
        protected Object executePolymorphic0(VirtualFrame frameValue, Object leftValue, boolean hasRightValue, Object rightValue) {
            // Matches only when each value converts under the exact implicit type this entry
            // recorded; otherwise the values go to the next entry.
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(leftValue, leftValueImplicitType) && (!hasRightValue || RubyTypesGen.RUBYTYPES.isImplicitBoolean(rightValue, rightValueImplicitType))) {
                boolean leftValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(leftValue, leftValueImplicitType);
                boolean rightValueCast = false;
                if (hasRightValue) {
                    rightValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(rightValue, rightValueImplicitType);
                }
                return super.doBoolean(leftValueCast, hasRightValue, rightValueCast);
            } else {
                return next0.executePolymorphic0(frameValue, leftValue, hasRightValue, rightValue);
            }
        }

        @Override
        protected void updateTypes(AndPolymorphicNode polymorphic) {
            // Reports boolean so the chain head may ask the right child for executeBoolean.
            polymorphic.updateRightValueType(boolean.class);
            super.updateTypes(polymorphic);
        }

        @Override
        public AndBaseNode copyWithConstructor() {
            return new AndBooleanNode(this, leftValueImplicitType, rightValueImplicitType);
        }

        static AndNode createSpecialization(AndNode current, Class<?> leftValueImplicitType, Class<?> rightValueImplicitType) {
            return new AndBooleanNode((AndBaseNode) current, leftValueImplicitType, rightValueImplicitType);
        }
    }

    /**
     * Handles a left value that converts to boolean and a right value of any type, which is passed
     * on unconverted.
     */
    @GeneratedBy(AndNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC, shortName = "and")
    private static final class AndObjectNode extends AndBaseNode {

        private final Class<?> leftValueImplicitType;

        AndObjectNode(AndBaseNode copy, Class<?> leftValueImplicitType) {
            super(copy);
            this.next0 = copy.next0;
            this.leftValueImplicitType = leftValueImplicitType;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            boolean leftValue;
            try {
                leftValue = executeLeftBoolean(frameValue, leftValueImplicitType);
            } catch (UnexpectedResultException ex) {
                boolean hasRightValue = super.needsRightNode(ex.getResult());
                Object rightValue = null;
                if (hasRightValue) {
                    rightValue = right.execute(frameValue);
                }
                // State 2 rules out both monomorphic variants, so a non-boolean left value leads
                // to a chain or to the generic node.
                return executeAndSpecialize0(2, frameValue, ex.getResult(), hasRightValue, rightValue, "Expected leftValue instanceof boolean");
            }
            boolean hasRightValue = super.needsRightNode(leftValue);
            Object rightValue = null;
            if (hasRightValue) {
                rightValue = right.execute(frameValue);
            }
            return super.doObject(leftValue, hasRightValue, rightValue);
        }

        @Override
        protected Object executePolymorphic0(VirtualFrame frameValue, Object leftValue, boolean hasRightValue, Object rightValue) {
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(leftValue, leftValueImplicitType)) {
                boolean leftValueCast = RubyTypesGen.RUBYTYPES.asImplicitBoolean(leftValue, leftValueImplicitType);
                return super.doObject(leftValueCast, hasRightValue, rightValue);
            } else {
                return next0.executePolymorphic0(frameValue, leftValue, hasRightValue, rightValue);
            }
        }

        @Override
        protected void updateTypes(AndPolymorphicNode polymorphic) {
            // Reports Object so the head evaluates the right child generically.
            polymorphic.updateRightValueType(Object.class);
            super.updateTypes(polymorphic);
        }

        @Override
        public AndBaseNode copyWithConstructor() {
            return new AndObjectNode(this, leftValueImplicitType);
        }

        static AndNode createSpecialization(AndNode current, Class<?> leftValueImplicitType) {
            return new AndObjectNode((AndBaseNode) current, leftValueImplicitType);
        }
    }

    /**
     * Head of a chain of specialized entries. Only the head evaluates the children, and it passes
     * the values down next0 until an entry accepts them.
     */
    @GeneratedBy(AndNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC, shortName = "and")
    private static final class AndPolymorphicNode extends AndBaseNode {

        @CompilerDirectives.CompilationFinal private Class<?> leftValuePolymorphicType;
        /**
         * Right-child type agreed by the chain. boolean.class lets execute call executeBoolean,
         * while null or Object.class use plain execute.
         */
        @CompilerDirectives.CompilationFinal private Class<?> rightValuePolymorphicType;

        AndPolymorphicNode(AndBaseNode copy) {
            super(copy);
            this.next0 = copy.next0;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            Object leftValue = left.execute(frameValue);
            boolean hasRightValue = super.needsRightNode(leftValue);
            Object rightValue = null;
            if (hasRightValue) {
                try {
                    if (rightValuePolymorphicType == boolean.class) {
                        rightValue = right.executeBoolean(frameValue);
                    } else {
                        rightValue = right.execute(frameValue);
                    }
                } catch (UnexpectedResultException ex) {
                    // A non-boolean right value widens the type for all later runs and is
                    // dispatched using the value carried by the exception.
                    rightValuePolymorphicType = Object.class;
                    return next0.executePolymorphic0(frameValue, leftValue, hasRightValue, ex.getResult());
                }
            }
            return next0.executePolymorphic0(frameValue, leftValue, hasRightValue, rightValue);
        }

        @Override
        protected void updateTypes(AndPolymorphicNode polymorphic) {
            next0.updateTypes(polymorphic);
        }

        /**
         * Combines reported types: the first report is taken and any different later one widens to
         * Object.class. So boolean followed by Object gives Object.class, and boolean twice stays
         * boolean.
         */
        protected void updateRightValueType(Class<?> type) {
            if (rightValuePolymorphicType == null) {
                rightValuePolymorphicType = type;
            } else if (rightValuePolymorphicType != type) {
                rightValuePolymorphicType = Object.class;
            }
        }

        @Override
        public AndBaseNode copyWithConstructor() {
            return new AndPolymorphicNode(this);
        }

        @Override
        protected Object executePolymorphic0(VirtualFrame frameValue, Object leftValue, boolean hasRightValue, Object rightValue) {
            // Throws AssertionError; the head only dispatches into next0 and is not itself linked
            // as an entry.
            throw new AssertionError("Should not be reached.");
        }
    }

    /**
     * Final form: its execute path never replaces the node again and type-tests every value
     * through executeGeneric0.
     */
    @GeneratedBy(AndNode.class)
    @NodeInfo(cost = NodeCost.MEGAMORPHIC, shortName = "and")
    private static final class AndGenericNode extends AndBaseNode {

        AndGenericNode(AndBaseNode copy) {
            super(copy);
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Evaluates the right child only when needsRightNode asks for it, the same rule as the
            // other variants.
            Object leftValue = left.execute(frameValue);
            boolean hasRightValue = super.needsRightNode(leftValue);
            Object rightValue = null;
            if (hasRightValue) {
                rightValue = right.execute(frameValue);
            }
            return super.executeGeneric0(leftValue, hasRightValue, rightValue);
        }

        @Override
        protected Object executePolymorphic0(VirtualFrame frameValue, Object leftValue, boolean hasRightValue, Object rightValue) {
            throw new AssertionError("Should not be reached.");
        }

        @Override
        protected void updateTypes(AndPolymorphicNode polymorphic) {
        }

        @Override
        public AndBaseNode copyWithConstructor() {
            return new AndGenericNode(this);
        }

        /**
         * The argument must be an AndBaseNode variant. Its children are kept, but its chain link
         * is not.
         */
        static AndNode createSpecialization(AndNode current) {
            return new AndGenericNode((AndBaseNode) current);
        }
    }
}
