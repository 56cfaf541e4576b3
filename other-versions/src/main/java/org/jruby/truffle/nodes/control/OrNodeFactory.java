/*
 * Builds and self-rewrites the node tree for a two-operand "or". Left is always evaluated, and
 * right only when needsRightNode asks for it. Evaluation then goes to doBoolean or doGeneric. A
 * node starts uninitialized and replaces itself on first run. It becomes a boolean-specialized
 * node if the left value converts to boolean, or a generic node otherwise. If a boolean node later
 * sees another left type, it turns into a polymorphic head over a chain of cached boolean entries,
 * ended by an uninitialized node. The chain falls back to the generic node once it reaches its
 * length limit.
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

@GeneratedBy(OrNode.class)
public final class OrNodeFactory implements NodeFactory<OrNode> {

    /**
     * Singleton created lazily by getInstance.
     */
    private static OrNodeFactory instance;

    private OrNodeFactory() {
    }

    /**
     * Shared state and rewrite logic for every specialization; next0 links the entries of a
     * polymorphic chain and is null in a standalone node.
     */
    @GeneratedBy(OrNode.class)
    private abstract static class OrBaseNode extends OrNode {

        @Child protected RubyNode left;
        @Child protected RubyNode right;
        @Child protected OrBaseNode next0;

        OrBaseNode(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right) {
            super(context, sourceSection);
            this.left = left;
            this.right = right;
        }

        OrBaseNode(OrBaseNode copy) {
            super(copy);
            this.left = copy.left;
            this.right = copy.right;
        }

        /**
         * Called on chain entries by the polymorphic head with operands it has already evaluated,
         * so entries never execute left or right themselves.
         */
        protected abstract Object executePolymorphic0(VirtualFrame frameValue, Object leftValue, boolean rightNeeded, Object rightValue);

        protected void updateTypes(OrPolymorphicNode source) {
        }

        /**
         * Evaluates left expecting the cached implicit type: boolean.class uses executeBoolean,
         * RubyTrueClass and the remaining case go through expect*. A mismatch surfaces as
         * UnexpectedResultException, which carries the value already computed so the caller can
         * respecialize without evaluating left a second time.
         */
        protected final boolean executeLeftBoolean(VirtualFrame frameValue, Class<?> leftValueImplicitType) throws UnexpectedResultException {
            boolean leftValue_;
            if (leftValueImplicitType == boolean.class) {
                leftValue_ = left.executeBoolean(frameValue);
            } else if (leftValueImplicitType == RubyTrueClass.class) {
                leftValue_ = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyTrueClass(left.execute(frameValue)));
            } else {
                leftValue_ = RubyTypesGen.RUBYTYPES.unboxBoolean(RubyTypesGen.RUBYTYPES.expectRubyFalseClass(left.execute(frameValue)));
            }
            return leftValue_;
        }

        /**
         * Rewrites this node to fit the operands just seen, then returns the result for them.
         * state 0 comes from uninitialized nodes and allows a boolean specialization; state 1
         * comes from a boolean node whose cached type failed, which skips the boolean case.
         */
        protected final Object executeAndSpecialize0(int state, VirtualFrame frameValue, Object leftValue, boolean rightNeeded, Object rightValue, String reason) {
            CompilerAsserts.neverPartOfCompilation();
            String rewriteInfo1 = createInfo0(reason, leftValue, rightNeeded, rightValue);
            // Caches the specific implicit class (boolean, RubyTrueClass or the false class) so
            // later runs can read left without a generic check.
            if (state < 1 && RubyTypesGen.RUBYTYPES.isImplicitBoolean(leftValue)) {
                boolean leftValue_ = RubyTypesGen.RUBYTYPES.asImplicitBoolean(leftValue);
                Class<?> leftValueImplicitType = RubyTypesGen.RUBYTYPES.getImplicitBooleanClass(leftValue);
                return replace(OrBooleanNode.createSpecialization(this, leftValueImplicitType), rewriteInfo1).doBoolean(leftValue_, rightNeeded, rightValue);
            }
            OrBaseNode currentCopy_;
            // A standalone boolean node that missed becomes polymorphic: the new head takes over
            // left and right and owns a copy of this node as its first entry, followed by a fresh
            // uninitialized entry that handles the new operands.
            if (next0 == null && state > 0) {
                OrBaseNode this_ = this;
                currentCopy_ = this_.copyWithConstructor();
                // Chain entries receive operands from the head, so the copy needs no children of
                // its own.
                currentCopy_.left = null;
                currentCopy_.right = null;
                currentCopy_.next0 = new OrUninitializedNode(currentCopy_);
                OrPolymorphicNode newNode = new OrPolymorphicNode(this_);
                newNode.next0 = currentCopy_;
                replace(newNode, rewriteInfo1);
                return currentCopy_.next0.executePolymorphic0(frameValue, leftValue, rightNeeded, rightValue);
            }
            // Reached when a polymorphic entry specializes to something non-boolean. Clearing
            // next0 signals the caller in OrUninitializedNode.executePolymorphic0 that the chain
            // was discarded. Walking up finds the head so the whole chain, not just this entry, is
            // replaced by the generic node.
            Node root = this;
            if (next0 != null) {
                this.next0 = null;
                do {
                    assert root != null : "No polymorphic parent node.";
                    root = root.getParent();
                } while (!(root instanceof OrPolymorphicNode));
            }
            // root is either this node (standalone case) or the polymorphic head; the replacement
            // node then computes the current result.
            return root.replace((OrBaseNode) OrGenericNode.createSpecialization(((OrBaseNode) root)), rewriteInfo1).executeGeneric0(leftValue, rightNeeded, rightValue);
        }

        public abstract OrBaseNode copyWithConstructor();

        /**
         * Type check on every call: leftValue goes to doBoolean if it converts to boolean,
         * otherwise to doGeneric.
         */
        @CompilerDirectives.SlowPath
        protected final Object executeGeneric0(Object leftValue, boolean rightNeeded, Object rightValue) {
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(leftValue)) {
                boolean leftValue_ = RubyTypesGen.RUBYTYPES.asImplicitBoolean(leftValue);
                return super.doBoolean(leftValue_, rightNeeded, rightValue);
            } else {
                return super.doGeneric(leftValue, rightNeeded, rightValue);
            }
        }

        /**
         * Text for the replace reason. With DetailedRewriteReasons on, reason "r", left 5 and
         * right null give "r (leftValue = 5 (Integer), rightValue = null)"; otherwise just the
         * reason.
         */
        protected static String createInfo0(String reason, Object leftValue, boolean rightNeeded, Object rightValue) {
            if (TruffleOptions.DetailedRewriteReasons) {
                StringBuilder strb = new StringBuilder(reason);
                strb.append(" (");
                strb.append("leftValue").append(" = ").append(leftValue);
                if (leftValue != null) {
                    strb.append(" (").append(leftValue.getClass().getSimpleName()).append(")");
                }
                strb.append(", ");
                strb.append("rightValue").append(" = ").append(rightValue);
                if (rightValue != null) {
                    strb.append(" (").append(rightValue.getClass().getSimpleName()).append(")");
                }
                strb.append(")");
                return strb.toString();
            } else {
                return reason;
            }
        }
    }

    /**
     * Initial state of every node from create, and the tail entry of a polymorphic chain.
     */
    @GeneratedBy(OrNode.class)
    @NodeInfo(cost = NodeCost.UNINITIALIZED, shortName = "or")
    private static final class OrUninitializedNode extends OrBaseNode {

        OrUninitializedNode(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right) {
            super(context, sourceSection, left, right);
        }

        OrUninitializedNode(OrBaseNode copy) {
            super(copy);
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // The node is about to replace itself, so execution leaves compiled code first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object leftValue_ = left.execute(frameValue);
            boolean rightNeeded_ = super.needsRightNode(leftValue_);
            // Right is evaluated here, before rewriting, and its value is passed along so the
            // rewrite does not execute it again.
            Object rightValue_ = null;
            if (rightNeeded_) {
                rightValue_ = right.execute(frameValue);
            }
            return super.executeAndSpecialize0(0, frameValue, leftValue_, rightNeeded_, rightValue_, "Uninitialized monomorphic");
        }

        /**
         * Extends a polymorphic chain by specializing this tail entry. depth counts parent hops up
         * to the head: head, T1, uninit gives 2; after a second type, head, T1, T2, uninit gives
         * 3. A fourth distinct left type would see depth 4 and turn the whole chain generic, so at
         * most three boolean entries are cached.
         */
        @Override
        protected Object executePolymorphic0(VirtualFrame frameValue, Object leftValue, boolean rightNeeded, Object rightValue) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Node root = this;
            int depth = 0;
            do {
                assert root != null : "No polymorphic parent node.";
                root = root.getParent();
                depth++;
            } while (!(root instanceof OrPolymorphicNode));
            if (depth > 3) {
                return root.replace((OrBaseNode) OrGenericNode.createSpecialization(((OrBaseNode) root)), "Polymorphic limit reached (" + 3 + ")").executeGeneric0(leftValue, rightNeeded, rightValue);
            } else {
                // A new uninitialized tail is attached first so the replacement copies it in as
                // its next0.
                this.next0 = new OrUninitializedNode(this);
                Object result = executeAndSpecialize0(0, frameValue, leftValue, rightNeeded, rightValue, "Uninitialized polymorphic (" + depth + "/3)");
                // next0 is still set only when this entry became a boolean entry; the generic path
                // clears it.
                if (next0 != null) {
                    ((OrPolymorphicNode) root).updateTypes(((OrPolymorphicNode) root));
                }
                return result;
            }
        }

        @Override
        protected void updateTypes(OrPolymorphicNode source) {
        }

        @Override
        public OrBaseNode copyWithConstructor() {
            return new OrUninitializedNode(this);
        }

        static OrNode createSpecialization(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right) {
            return new OrUninitializedNode(context, sourceSection, left, right);
        }
    }

    /**
     * Monomorphic node for one implicit boolean type of left, either standalone or as an entry in
     * a polymorphic chain.
     */
    @GeneratedBy(OrNode.class)
    @NodeInfo(cost = NodeCost.MONOMORPHIC, shortName = "or")
    private static final class OrBooleanNode extends OrBaseNode {

        private final Class<?> leftValueImplicitType;

        OrBooleanNode(OrBaseNode copy, Class<?> leftValueImplicitType) {
            super(copy);
            this.next0 = copy.next0;
            this.leftValueImplicitType = leftValueImplicitType;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            boolean leftValue_;
            try {
                leftValue_ = executeLeftBoolean(frameValue, this.leftValueImplicitType);
            } catch (UnexpectedResultException ex) {
                boolean rightNeeded = super.needsRightNode(ex.getResult());
                Object rightValue = null;
                if (rightNeeded) {
                    rightValue = right.execute(frameValue);
                }
                return executeAndSpecialize0(1, frameValue, ex.getResult(), rightNeeded, rightValue, "Expected leftValue instanceof boolean");
            }
            boolean rightNeeded = super.needsRightNode(leftValue_);
            Object rightValue = null;
            if (rightNeeded) {
                rightValue = right.execute(frameValue);
            }
            return super.doBoolean(leftValue_, rightNeeded, rightValue);
        }

        @Override
        protected Object executePolymorphic0(VirtualFrame frameValue, Object leftValue, boolean rightNeeded, Object rightValue) {
            // As a chain entry, handles the operands only if left matches this entry's cached
            // implicit type, otherwise defers to the next entry.
            if (RubyTypesGen.RUBYTYPES.isImplicitBoolean(leftValue, this.leftValueImplicitType)) {
                boolean leftValue_ = RubyTypesGen.RUBYTYPES.asImplicitBoolean(leftValue, this.leftValueImplicitType);
                return super.doBoolean(leftValue_, rightNeeded, rightValue);
            } else {
                return next0.executePolymorphic0(frameValue, leftValue, rightNeeded, rightValue);
            }
        }

        @Override
        protected void updateTypes(OrPolymorphicNode source) {
            super.updateTypes(source);
        }

        @Override
        public OrBaseNode copyWithConstructor() {
            return new OrBooleanNode(this, leftValueImplicitType);
        }

        static OrNode createSpecialization(OrNode current_, Class<?> leftValueImplicitType) {
            return new OrBooleanNode(((OrBaseNode) current_), leftValueImplicitType);
        }
    }

    /**
     * Head of a chain: evaluates the operands once and hands them down next0 until an entry
     * accepts them or the uninitialized tail specializes.
     */
    @GeneratedBy(OrNode.class)
    @NodeInfo(cost = NodeCost.POLYMORPHIC, shortName = "or")
    private static final class OrPolymorphicNode extends OrBaseNode {

        @CompilerDirectives.CompilationFinal private Class<?> leftValuePolymorphicType;
        @CompilerDirectives.CompilationFinal private Class<?> rightValuePolymorphicType;

        /**
         * Copies left and right from the node it replaces; the caller then sets next0 to the
         * chain's first entry.
         */
        OrPolymorphicNode(OrBaseNode copy) {
            super(copy);
            this.next0 = copy.next0;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            Object leftValue_ = left.execute(frameValue);
            boolean rightNeeded_ = super.needsRightNode(leftValue_);
            Object rightValue_ = null;
            if (rightNeeded_) {
                rightValue_ = right.execute(frameValue);
            }
            return next0.executePolymorphic0(frameValue, leftValue_, rightNeeded_, rightValue_);
        }

        @Override
        protected void updateTypes(OrPolymorphicNode source) {
            next0.updateTypes(source);
        }

        @Override
        public OrBaseNode copyWithConstructor() {
            return new OrPolymorphicNode(this);
        }

        /**
         * The head is never an entry of a chain, so nothing calls this on it.
         */
        @Override
        protected Object executePolymorphic0(VirtualFrame frameValue, Object leftValue, boolean rightNeeded, Object rightValue) {
            throw new AssertionError("Should not be reached.");
        }
    }

    /**
     * Final state for mixed or non-boolean left values; it never rewrites again.
     */
    @GeneratedBy(OrNode.class)
    @NodeInfo(cost = NodeCost.MEGAMORPHIC, shortName = "or")
    private static final class OrGenericNode extends OrBaseNode {

        OrGenericNode(OrBaseNode copy) {
            super(copy);
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            Object leftValue_ = left.execute(frameValue);
            boolean rightNeeded_ = super.needsRightNode(leftValue_);
            Object rightValue_ = null;
            if (rightNeeded_) {
                rightValue_ = right.execute(frameValue);
            }
            // Dispatches through the shared executeGeneric0, which checks left's type on each
            // call.
            return super.executeGeneric0(leftValue_, rightNeeded_, rightValue_);
        }

        @Override
        protected Object executePolymorphic0(VirtualFrame frameValue, Object leftValue, boolean rightNeeded, Object rightValue) {
            throw new AssertionError("Should not be reached.");
        }

        @Override
        protected void updateTypes(OrPolymorphicNode source) {
        }

        @Override
        public OrBaseNode copyWithConstructor() {
            return new OrGenericNode(this);
        }

        static OrNode createSpecialization(OrNode current_) {
            return new OrGenericNode(((OrBaseNode) current_));
        }
    }

    /**
     * Reflective entry point: accepts exactly four arguments of the create signature, each of
     * which may be null, and rejects anything else with IllegalArgumentException.
     */
    public OrNode createNode(Object... arguments) {
        if (arguments.length == 4 && (arguments[0] == null || arguments[0] instanceof RubyContext) && (arguments[1] == null || arguments[1] instanceof SourceSection) && (arguments[2] == null || arguments[2] instanceof RubyNode) && (arguments[3] == null || arguments[3] instanceof RubyNode)) {
            return create((RubyContext) arguments[0], (SourceSection) arguments[1], (RubyNode) arguments[2], (RubyNode) arguments[3]);
        }
        throw new IllegalArgumentException("Invalid create signature.");
    }

    public Class<OrNode> getNodeClass() {
        return OrNode.class;
    }

    /**
     * Describes the single constructor signature createNode accepts, in its argument order.
     */
    public List<List<Class<?>>> getNodeSignatures() {
        return Arrays.asList(Arrays.asList(RubyContext.class, SourceSection.class, RubyNode.class, RubyNode.class));
    }

    /**
     * The two child node slots evaluated at run time: left, then right.
     */
    public List<Class<? extends Node>> getExecutionSignature() {
        return Arrays.asList(RubyNode.class, RubyNode.class);
    }

    /**
     * Skips specialization and wraps an existing node's children in a generic node straight away.
     */
    public static OrNode createGeneric(OrNode node) {
        return OrGenericNode.createSpecialization(node);
    }

    /**
     * Every node starts uninitialized and specializes on its first execution.
     */
    public static OrNode create(RubyContext context, SourceSection sourceSection, RubyNode left, RubyNode right) {
        return OrUninitializedNode.createSpecialization(context, sourceSection, left, right);
    }

    /**
     * Created on first request and reused afterwards; there is no locking around the null check.
     */
    public static NodeFactory<OrNode> getInstance() {
        if (instance == null) {
            instance = new OrNodeFactory();
        }
        return instance;
    }

}
